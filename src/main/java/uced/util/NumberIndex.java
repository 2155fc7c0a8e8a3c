/*
 * Builds an outline numbering tree and derives each node's number, such as "1.2.3.", by walking
 * links instead of storing it. Each node links to its parent, its first child and its previous and
 * next siblings. A node's position is one plus the count of siblings before it. A parentless node
 * is the root: it has no position and prints as empty text. next, indent and outdent relink nodes
 * in place, so the numbers of the moved node and of its neighbours change at once.
 */
package uced.util;

import java.util.Iterator;

public class NumberIndex {

  /**
   * getPosition returns this for null or parentless nodes and getLevel returns it for null; it
   * also ends the upward walks in toString and getIndicies at the root.
   */
  private static final int INVALID_MARKER = -1;
  /**
   * Shared by every instance and bumped on each construction, so an id counts all nodes created so
   * far across all trees.
   */
  private static int STRUCTURE_COUNT = 0;
  
  private int id_;
  protected NumberIndex parent;
  /**
   * Only the first child is held here; the others are reached along its nextBrother chain.
   */
  protected NumberIndex child;
  protected NumberIndex nextBrother;
  protected NumberIndex previousBrother;
  
  public NumberIndex() {
    init();
  }
  
  private void init() {
    id_ = STRUCTURE_COUNT++;
    
    parent = null;
    child = null;
    nextBrother = null;
    previousBrother = null;
  }
  
  //add to the same line
  public NumberIndex next() {
    // On a root the new node becomes the first child and pushes the others down one; on any other
    // node it goes right after this one, e.g. next() on a third child gives position 4.
    NumberIndex nextIndex = new NumberIndex();
    addChildInLine(nextIndex);

    return nextIndex;
  }
  
  /**
   * Each step calls next() on the node just made, so from a fresh root next(3) makes 1., 2. and 3.
   * and returns the last; zero or a negative count returns this.
   */
  public NumberIndex next(int number) {
    NumberIndex num = this;
    
    for (int i = 0; i < number; i++) {
      num = num.next();
    }
    
    return num;
  }
  
  /**
   * The previous sibling is needed because it becomes the new parent.
   */
  public boolean canIndent() {
    if (parent == null) return false;
    if (previousBrother == null) return false;
    
    return true;
  }
  
  public boolean indent() {
    if (!canIndent()) return false;
    
    // The previous sibling becomes the parent and this node goes after its existing children, e.g.
    // the second of three children becomes 1.1. and the third moves up to 2.
    NumberIndex newParent = previousBrother;
    // Read before any relinking, while this node is not yet in newParent's child list.
    NumberIndex newPreviousBrother = getLastChild(newParent);
    
    if (newPreviousBrother != null) newPreviousBrother.nextBrother = this;
    else newParent.child = this;
    
    // Closes the gap in the old sibling line; nextBrother must be read here before it is cleared
    // below.
    newParent.nextBrother = nextBrother;
    if (nextBrother != null) nextBrother.previousBrother = newParent;
    
    parent = newParent;
    previousBrother = newPreviousBrother;
    nextBrother = null;
    
    return true;
  }
  
  /**
   * A grandparent is required because the node moves up into that level, so first-level nodes
   * cannot outdent.
   */
  public boolean canOutdent() {
    if (parent == null) return false;
    if (parent.parent == null) return false;
    
    return true;
  }
  
  public boolean outdent() {
    if (!canOutdent()) return false;
    
    // The node lands right after its old parent among the grandparent's children, and its later
    // siblings stay under the old parent, e.g. outdenting 1.2.3. makes it 1.3. while 1.2.4.
    // becomes 1.2.3.
    NumberIndex newPreviousBrother = parent;
    NumberIndex newNextBrother = newPreviousBrother.nextBrother;
    NumberIndex newParent = newPreviousBrother.parent;
    
    // Detaching uses the old parent, so it has to happen before parent is reassigned below.
    if (previousBrother != null) previousBrother.nextBrother = nextBrother;
    else parent.child = nextBrother;
    if (nextBrother != null) nextBrother.previousBrother = previousBrother;
    
    newPreviousBrother.nextBrother = this;
    if (newNextBrother != null) newNextBrother.previousBrother = this;
    
    parent = newParent;
    nextBrother = newNextBrother;
    previousBrother = newPreviousBrother;
    
    return true;
  }
  
  public Iterator getIndicies() {
    Vector v = new Vector();
    
    NumberIndex root = this;
    // The loop stops at the root, whose position is INVALID_MARKER; inserting at index 0 puts the
    // top level first, so 1.2.3. yields 1, 2, 3.
    while (getPosition(root) != INVALID_MARKER) {
      v.insertElementAt(new Integer(getPosition(root)), 0);//the correct order should be <root...this> not <this...root>
      root = root.parent;
    }
    
    return v.iterator();
  }
  
  /**
   * Equality is by printed number, so nodes in separate trees at the same path are equal, and any
   * two roots are equal since both print "".
   */
  public boolean equals(Object obj) {
    if (!(obj instanceof NumberIndex)) return false;
    NumberIndex struc = (NumberIndex)obj;
    
    if (!toString().equals(struc.toString()))
      return false;
    
    return true;
  }
  
  public String toString() {
    StringBuffer sb = new StringBuffer();
    
    NumberIndex root = this;
    while (getPosition(root) != INVALID_MARKER) {
      // For 1.2.3. the text grows "3.", then "2.3.", then "1.2.3."; a root prints "".
      sb.insert(0, getPosition(root) + "." );//the correct order should be <root...this> not <this...root>
      root = root.parent;
    }
    
    return sb.toString();
  }
  
  protected int id() {
    return id_;
  }
  
  /**
   * Starts at -1 and counts the node plus each ancestor, so a root is level 0, its child is 1, and
   * null is -1.
   */
  protected static int getLevel(NumberIndex number) {
    if (number == null) return INVALID_MARKER;
    
    int level = INVALID_MARKER;
    
    NumberIndex root = number;
    while (root != null) {
      level++;
      root = root.parent;
    }
    
    return level;
  }
  /**
   * Positions are 1-based and count previous siblings, so a first child is 1; roots and null give
   * INVALID_MARKER.
   */
  protected static int getPosition(NumberIndex number) {
    if (number == null) return INVALID_MARKER;
    if (number.parent == null) return INVALID_MARKER;
    
    int position = 1;
    
    NumberIndex pastBros = number.previousBrother;
    while (pastBros != null) {
      position++;
      pastBros = pastBros.previousBrother;
    }
    
    return position;
  }
  /**
   * Adds aChild at the end of the child list, so the order of calls fixes the positions.
   */
  protected void appendChild(NumberIndex aChild) {
    NumberIndex oldLastChild = getLastChild(this);
    
    if (oldLastChild == null) {
      this.child = aChild;
      aChild.parent = this;
      
      return;
    }
    
    oldLastChild.nextBrother = aChild;
    aChild.previousBrother = oldLastChild;
    aChild.parent = this;
  }
  
  /**
   * parent must be non-null; the result is null when it has no children, otherwise the end of the
   * nextBrother chain.
   */
  protected static NumberIndex getLastChild(NumberIndex parent) {
    if (parent.child == null) return null;
    
    NumberIndex lastChild = parent.child;
    NumberIndex afterLastChild = lastChild.nextBrother; 
    
    while (afterLastChild != null) {
      lastChild = afterLastChild;
      afterLastChild = afterLastChild.nextBrother;
    }
    
    return lastChild;
  }
  
  protected void addChildInLine(NumberIndex aChild) {
    // A root has no line of its own, so the new node is pushed in front of its children; otherwise
    // it is spliced in after this node under the same parent.
    if (parent == null) {
      aChild.previousBrother = null;
      aChild.nextBrother = child;
      
      if (child != null) {
        child.previousBrother = aChild;
      }
      
      aChild.parent = this;//keep connections up-to-date.
      
      child = aChild;//if a node's parent is null, then it's the root.
      return;
    }
    
    aChild.previousBrother = this;
    aChild.nextBrother = nextBrother;
    
    if (nextBrother != null) nextBrother.previousBrother = aChild;
    nextBrother = aChild;
    aChild.parent = parent;
  }
  
  /**
   * Converts a 1-based number to a 0-based index, e.g. 2 to 1; numberOf does the reverse.
   */
  public static int indexOf(int number) {//starts at 1 to 0
    return number - 1;
  }
  
  public static int numberOf(int index) {//starts at 0 to 1
    return index + 1;
  }
  
  /**
   * Both bounds are inclusive: with 1 and 3, the values 1 and 3 pass while 0 and 4 fail.
   */
  public static boolean isWithinLimits(int number, int min, int max){
    if ((number < min) || (number > max)) return false;
    return true;
  }
}
