/*
 * Output area for extend use cases. init starts it with an empty ExtendUseCaseEditor and a
 * traversal listener given the flag true. The extension point hooks insert nothing and update
 * nothing.
 */
package uced.ui.swt;

import uced.usecase.description.ExtendUseCaseEditor;

public class ExtendUseCaseOutputArea extends UseCaseOutputArea {
    
    
  public ExtendUseCaseOutputArea(EditorArea parent) {
    super(parent);
  }

  protected void init() {
    content_ = new ExtendUseCaseEditor();
    inputListener = new UseCaseDescriptionInputTraversalListener(getEditorArea(),true);
  }

  protected int insertExtensionPointAfter(int lineNumber) {
    // Zero means no line was inserted, since results above 0 count as accepted.
    return 0;
  }

  protected void updateExtensionPointLine(int lineNumber, String newText) {
  }


   
}
