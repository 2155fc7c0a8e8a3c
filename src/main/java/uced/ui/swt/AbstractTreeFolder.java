/*
 * Splits the tab folder page into the editor area above a horizontal sash and the output text
 * below it, and keeps that split when the sash is dropped or the page resized.
 * createTreeFolderContent needs tabFolderPage already set, and its listeners use editorArea_ and
 * text, so both must exist before the first event.
 */
package uced.ui.swt;

import java.io.File;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ControlAdapter;
import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Sash;

public abstract class AbstractTreeFolder extends AbstractFolder {
 
  private File currentFile_;
  
  private Sash sash;
  
  protected EditorArea editorArea_;

  public AbstractTreeFolder(AbstractSwtApplication instance) {
    super(instance);
  }
  
  /** Adjust size of text and EditorArea if Shell is resized */
    public void createTreeFolderContent() {
  
      this.sash = new Sash(this.tabFolderPage, SWT.HORIZONTAL);
    SelectionAdapter listener = new SelectionAdapter () {
      public void widgetSelected (SelectionEvent event) {
        // Acts only once the drag ends, not on each drag step; the sash then moves to the dropped
        // spot and the other widgets follow it.
        if (event.detail != SWT.DRAG) {
          sash.setBounds (event.x, event.y, event.width, event.height);
          layout ();
        }
      }
    };
    sash.addSelectionListener (listener);

    ControlAdapter resizeListener = new ControlAdapter () {
      public void controlResized(ControlEvent event) {
        shellResized();
      }
    };
    this.tabFolderPage.addControlListener (resizeListener);
  }
    
    void layout() {
      Rectangle tabCompositeBounds = this.tabFolderPage.getClientArea();
      Rectangle sashBounds = this.sash.getBounds();
      // The editor ends where the sash starts, and the text fills everything below the sash.
      this.editorArea_.setBounds(0, 0, tabCompositeBounds.width - SASH_WIDTH, sashBounds.y);
      this.text.setBounds (0, sashBounds.y+sashBounds.height, tabCompositeBounds.width, tabCompositeBounds.height - (sashBounds.y+sashBounds.height));
    }
    
    void shellResized() {
      Rectangle tabCompositeBounds = this.tabFolderPage.getClientArea();
      // The editor takes three quarters of the height left after the sash: with a 500 by 403
      // client area it gets 497 by 300, the sash sits at y 300 and the text spans y 303 to 403.
      Rectangle editorAreaRect = new Rectangle(0, 0, tabCompositeBounds.width - SASH_WIDTH, (tabCompositeBounds.height - SASH_WIDTH) * 3 / 4);
      this.editorArea_.setBounds(editorAreaRect);
      this.text.setBounds(0, editorAreaRect.height + SASH_WIDTH, tabCompositeBounds.width, tabCompositeBounds.height - (editorAreaRect.height + SASH_WIDTH));
      this.sash.setBounds(0, editorAreaRect.height, tabCompositeBounds.width, SASH_WIDTH);
    }

    public File getCurrentFile_() {
      return currentFile_;
    }

    public void setCurrentFile_(File currentFile_) {
      this.currentFile_ = currentFile_;
    }

    public void emptyCommands() {
      // Also clears the commands held by the editor area itself.
      super.emptyCommands();
      editorArea_.emptyCommands();
    }
  
}
