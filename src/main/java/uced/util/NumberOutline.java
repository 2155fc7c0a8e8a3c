/*
 * Keeps a cursor on one NumberIndex, starting at a fresh root, and forwards next, indent and
 * outdent to it. next moves the cursor to the newly created node. indent and outdent move the
 * current node within its tree and return that node whether or not the move happened.
 */
package uced.util;

public class NumberOutline {
  private NumberIndex current_;
  
  public NumberOutline() {
    init();
  }
  
  private void init() {
    current_ = new NumberIndex();
  }
  
  public void setNumber(NumberIndex current) {
    current_ = current;
  }
  
  public NumberIndex getNumber() {
    return current_;
  }
  
  public NumberIndex next() {
    NumberIndex next = current_.next();
    
    current_ = next;
    return getNumber();
  }
  
  public boolean hasNext() {
    return true;
  }
  
  public boolean canIndent() {
    return current_.canIndent();
  }
  
  public NumberIndex indent() {
    current_.indent();
    
    return getNumber();
  }
  
  public NumberIndex outdent() {
    current_. outdent();
    
    return getNumber();
  }
  
  public boolean canOutdent() {
    return current_.canOutdent();
  }
}
