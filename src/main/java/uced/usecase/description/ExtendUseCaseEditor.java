/*
 * Editor for extend use case descriptions. It links itself to the description, fills the Title if
 * it is unset, and inserts no extension points.
 */
package uced.usecase.description;

import uced.util.Vector;

public class ExtendUseCaseEditor extends UseCaseEditor {
  public ExtendUseCaseEditor() {
    super(new ExtendUseCaseDescription());
  }
  
  public ExtendUseCaseEditor(ExtendUseCaseDescription usecase) {
    super(usecase);
  }
  
  protected void init(AbstractUseCaseDescription usecase) {
    usecase_ = usecase;
    usecase_.setEditor(this);
    setIfNotSet("Title");
  }
  
  /**
   * Returns 0 without inserting anything.
   */
  public int insertNewExtensionPointAfter(int lineNumber) {
    return 0;
  }

  static protected Vector buildDescriptions() {
    Vector descr = new Vector();
    descr.add("Title");
    return descr;
  }
}
