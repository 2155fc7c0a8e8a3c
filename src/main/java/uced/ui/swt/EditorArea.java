/*
 * A base SWT area for editing a model as a list of numbered lines. A label area at the top shows
 * the current line's label, and a subclass builds the output area that holds the lines.
 * currentLine_ tracks the cursor from 1 up to the editor's line count, which updateIncrementer
 * refreshes after the count changes. Editing calls go to outputArea_. A positive result means the
 * change was accepted, and that result is reported to folder_ as a command. Navigation sets the
 * cursor, then showLineHighlight updates the label, highlights the line and scrolls to it.
 * copiedblock_ is the clipboard shared by copy, delete and paste.
 */
package uced.ui.swt;

import java.io.File;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;

import uced.util.Block;
import uced.util.Debug;
import uced.util.Editor;
import uced.util.Incrementer;
import uced.util.ModelDescription;

/**
 * This class defines EditorArea,
 * the base area to edit a model description.
 * This area is composed of an input area, which displays
 * the label of the current line, and of an output area,
 * which displays the lines of the edited model
 *
 */
public abstract class EditorArea extends Composite {

  private static final int DEFAULT_STYLE = SWT.NONE;
  
  /** Description area 
   * to input the text of the elements of the current row*/
  protected ElementInputArea inputArea_; 
  
  /** Determines what is the current row*/
  protected Incrementer currentLine_;

  /** The area that displays the lines of the edited model */
	protected OutputArea outputArea_;

  /**
   * Must be set through setAbstractFolder before any accepted edit, undo menu item or delete,
   * since those call it without a null check; only showLine guards against null.
   */
  protected AbstractFolder folder_;

  /** The last context menu, disposed when the next one is built. */
  private Menu popup_;
  
  /**
   * Bound to the block chosen when the menu was built, so it deletes that block and not whatever
   * line is current when clicked.
   */
  protected class DeleteBlockListener extends BlockOperationListener {
    
    public DeleteBlockListener(Block block) {
        super(block);
    }
          
      public void widgetSelected(SelectionEvent event) {
        delete(block_);
      }
    }
  /**
   * replaceValue does not use the bound block; it opens an in-place editor on the output area's
   * current selection.
   */
  protected class ReplaceValueListener extends BlockOperationListener {
    
    public ReplaceValueListener(Block block) {
        super(block);
    }
          
      public void widgetSelected(SelectionEvent event) {
        replaceValue(block_);
      }
    }

  

  /**
   * Create a new editor area
   * @param parent the composite that holds this area
   */
  public EditorArea(Composite parent) {
    super(parent, DEFAULT_STYLE);
    // Runs inside the Composite constructor chain, so a subclass's buildOutputArea runs before
    // that subclass's own fields and constructor body are set up.
    init();
  }

  private void init() {
    GridLayout gridLayout = new GridLayout();
    this.setLayout(gridLayout);
    // GridLayout defaults to one column and places children in creation order, so the label area
    // sits above the output area.
    inputArea_ = new ElementInputArea(this);
    buildOutputArea(this);
    currentLine_ = new Incrementer();
    // Lines are numbered from 1; the upper bound comes later from updateIncrementer.
    currentLine_.setMinimumValue(1);
  }

  private void reinitialize() {
    outputArea_.reinitialize();
    currentLine_.setCurrent(1);
  }
   
  protected abstract void buildOutputArea(EditorArea parent);

  public abstract void createEditorFor(ModelDescription descr);

  /**
   * Adjusts currentLine_ to the nb of
   * lines in outputArea_
   */
  public void updateIncrementer() {
    // Call this after any change in the line count so the cursor range matches the model, e.g. a
    // delete taking 7 lines to 6 lowers the maximum to 6.
    getIncrementer().setMaximumValue(getEditor().numberOfLines());
  }

  public void updateLine(int line, String text) throws IllegalArgumentException {
    // The result is used only to decide whether to record a command and is not returned.
    int res = outputArea_.updateLine(line, text);
    if (res > 0) {
		// modification accepted
		folder_.commandPerformed(this);
	}
  }

  public String getLabel(int lineNumber) throws IllegalArgumentException {
    return getEditor().getLabel(lineNumber).toString();
  }
  
  public String getText(int lineNumber) throws IllegalArgumentException {
    return getEditor().getText(lineNumber).toString();
  }
  
  public int insertNewLineAfter(int lineNumber) throws IllegalArgumentException {
    int res = outputArea_.insertNewLineAfter(lineNumber);
    if (res > 0) {
		// modification accepted
		folder_.commandPerformed(this);
	}
    return res; 
  }

  /**
   * Has an empty body.
   */
  public void addNewLine() {

  }
   
  
  private int insertBlockAfterLine(int lineNumber, Block newblock) {
    // The positive result is the line number of the inserted block, which pasteAfterCurrentLine
    // moves the cursor to.
    int res = outputArea_.insertBlockAfter(lineNumber, newblock);
    if (res > 0) {
      folder_.commandPerformed(this);
    }
    return res;
  }
    
  public int indentLine(int lineNumber) throws IllegalArgumentException {
    
    int res =  outputArea_.indentLine(lineNumber);
    if (res > 0) {
      folder_.commandPerformed(this);
    }
    return res;
  }
  
  public int outdentLine(int lineNumber) throws IllegalArgumentException {
    int res = outputArea_.outdentLine(lineNumber);
    if (res > 0) {
      folder_.commandPerformed(this);
    }
    return res;
  }

  public int forwardLine(int lineNumber) throws IllegalArgumentException {
    int res = outputArea_.forwardLine(lineNumber);
    if (res > 0) {
		// modification accepted
    	folder_.commandPerformed(this);		
	}
    return res;
  }
		
  public int backwardLine(int lineNumber) throws IllegalArgumentException {
    int res = outputArea_.backwardLine(lineNumber);
    if (res > 0) {
		// modification accepted
    	folder_.commandPerformed(this);		
    }
    return res;
  }

  public void highlightLine(int lineNumber) throws IllegalArgumentException {
    outputArea_.highlightLine(lineNumber);
  }
	
  /**
   * Clipboard block, filled by copyCurrentLine, deleteCurrentLine and delete, and read by
   * pasteAfterCurrentLine.
   */
  protected Block copiedblock_ = null;
  
  public int deleteCurrentLine(int lineNumber) throws IllegalArgumentException {
      
     // The block is fetched before the delete because afterwards its line number no longer points
     // to it.
     Block tobedeleted = outputArea_.getBlockAtLine(lineNumber);
     int res =  outputArea_.deleteLine(lineNumber);
    
     if (res > 0) {
        // Only an accepted delete fills the clipboard, so a refused delete keeps the previous
        // copy.
        copiedblock_ = tobedeleted;
        folder_.commandPerformed(this);
        folder_.enablePaste();
     }
     return res;
  }
    
  private Block getBlockAtLine(int lineNumber) {
     return outputArea_.getBlockAtLine(lineNumber);
  }
  
  public Editor getEditor() {
      return outputArea_.getEditor();
  }
  
  public void setEditor(Editor editor) {
    reinitialize();
    outputArea_.setEditor(editor);
    updateIncrementer();
    showLineHighlight(1);
  }
  
  /**
   * Errors for an out-of-range line, such as on an empty model, are ignored, so nothing is shown.
   */
  public void showCurrentLine() {
    try {
      showLineHighlight(currentLine_.current());
    } catch (IllegalArgumentException e) {}
  }
  
  public void showNextLine() {
    try {
      // Refreshes the maximum first, because lines may have been added since it was last set, and
      // next() checks against it.
      updateIncrementer();
      int nextLine = currentLine_.next();
      showLineHighlight(nextLine);
    } catch (IllegalArgumentException e) {}
  }
  
  public void showPreviousLine() {
    try {
      // previous() is not preceded by updateIncrementer, because moving down does not depend on
      // the upper bound.
      int newline = currentLine_.previous();
      showLineHighlight(newline);  
    } catch (IllegalArgumentException e) {}
  }
  
  /**
   * Moves the cursor and updates the label only; the output area is neither highlighted nor
   * scrolled.
   */
  public void showNewLine(int line) {
    try {
      currentLine_.setCurrent(line);
      showLine(line);
    } catch (IllegalArgumentException e) {
    }
  }
  
  public void showNewLineHighlight(int line) {
	  try {
		  currentLine_.setCurrent(line);
		  showLineHighlight(line);
	  } catch (IllegalArgumentException e) {
	  }
	}

  public void indentCurrentLine()
  {
    try {
      // indentLine returns the line number where the block ends up, and the cursor follows it. The
      // three methods below work the same way.
      int newline = indentLine(currentLine_.current());
      currentLine_.setCurrent(newline);
      showLineHighlight(currentLine_.current());
    } catch (IllegalArgumentException e) {
    }
  }
  
  public void outdentCurrentLine() {
    try {
      int newline = outdentLine(currentLine_.current());
      currentLine_.setCurrent(newline);
      showLineHighlight(currentLine_.current());
    } catch (IllegalArgumentException e) {
    }
  }
  
  public void forwardCurrentLine() {
    try {
      int newline = forwardLine(currentLine_.current());
      currentLine_.setCurrent(newline);
      showLineHighlight(currentLine_.current());
    } catch (IllegalArgumentException e) {
    }
  }
  
  public void backwardCurrentLine() {
    try {
      int newline = backwardLine(currentLine_.current());
      currentLine_.setCurrent(newline);
      showLineHighlight(currentLine_.current());
    } catch (IllegalArgumentException e) {
    }
  }
 
  public void copyCurrentLine() {
    // Stores a reference to the block; a copy is made only at paste time.
    copiedblock_ = getBlockAtLine(currentLine_.current());
     
  }

  public void pasteAfterCurrentLine() {
     try {
	    	if (copiedblock_ != null) {
    			Block current = getBlockAtLine(currentLine_.current());
	    		// The copy goes into the clipboard each time, so one copied block can be pasted
	    		// more than once. setToContext adapts it to the block at the cursor.
	    		Block newblock = current.setToContext(copiedblock_.copy());
		    	int newline = insertBlockAfterLine(currentLine_.current(), newblock);
			    // Only a positive result is a real line, so the cursor stays put when the insert
			    // is refused.
			    if (newline > 0) {
					updateIncrementer();
					currentLine_.setCurrent(newline);
					showLineHighlight(currentLine_.current());
        		} 
		    } 
      } catch (Exception e) {
        // Any failure during paste is printed to standard output and the area is left as it was.
        System.out.println(e);
      }
  }  
	
	protected void refreshLine(int newline) {
		updateIncrementer();
		currentLine_.setCurrent(newline);
		showCurrentLine();
	}

  public void insertNewLine() {
    try {
      int newline = insertNewLineAfter(currentLine_.current());
      refreshLine(newline);
    } catch (IllegalArgumentException e) {
    }
  }

  public void deleteCurrentLine() {
    try {
      // The cursor index is left as is, so after the maximum shrinks it shows whatever line now
      // holds that position.
      deleteCurrentLine(currentLine_.current());
      updateIncrementer();
      showCurrentLine();
    } catch (IllegalArgumentException e) {}
  }

  protected Incrementer getIncrementer() {
    return currentLine_;
  }

  protected void doShowLine(int newline) {
	  // Undo and redo return the line to show; zero or less means there is none, and the cursor
	  // stays where it was.
	  if (newline > 0) {
		  updateIncrementer();
		  currentLine_.setCurrent(newline);
		  showCurrentLine();
	  }
  }

  public void setAbstractFolder(AbstractFolder folder) { 
    folder_ = folder;
  }

  public void performUndo() {
    int x = outputArea_.undo();
    doShowLine(x);
  }

  public void performRedo() {
    int x = outputArea_.redo();
    doShowLine(x);
    
  }

  public void emptyCommands() {
    outputArea_.emptyCommands();
  }
  
  protected void showLine(int lineNumber) throws IllegalArgumentException {
    String label = getLabel(lineNumber);
  	
  	if (folder_ != null) {
    	folder_.setLastEditor(this);
  	}
  	inputArea_.setText(label);
  }

  protected void showLineHighlight(int lineNumber) throws IllegalArgumentException {
    showLine(lineNumber);
    highlightLine(lineNumber);
    // After setting the label and highlight, this asks the output area to bring the line into
    // view.
    outputArea_.showLine(lineNumber);
  }

  public Incrementer getCurrentLine_() {
	return currentLine_;
  }
  
  public abstract void anew();

  public abstract boolean open(File fileOpen);

  public abstract boolean save(File fileToSaveAs);

	public abstract boolean ximport(File fileToImport);

	abstract public void notifySelected(Block block);

	abstract public void  createMenuFor(Block block);

	protected void createMenuInsertNewLine(Menu popup, String line) {
	    createMenuItem(popup,line).addSelectionListener(new SelectionListener() {
	      public void widgetSelected(SelectionEvent event) {
	        insertNewLine();
	      }
	      // A default selection does the same as a normal selection; the other menu listeners
	      // below follow this pattern.
	      public void widgetDefaultSelected(SelectionEvent event) {
	        widgetSelected(event);
	      }
	    });
	
	}

	protected void createDeleteReplaceMenu(Block block, Menu popup) {

	    // The item label holds the block's class name and the shortcut text; no accelerator is set
	    // here.
	    createMenuItem(popup, "Delete " + Debug.getClassName(block) + "        CTRL+'-'").addSelectionListener(
	        new DeleteBlockListener(block));
	    createMenuItem(popup, "Rename " + Debug.getClassName(block)).addSelectionListener(
	        new ReplaceValueListener(block));
		
	}

	protected void createDeleteMenu(Menu popup, Block block) {
	    createMenuItem(popup, "Delete                         CTRL+'-'").addSelectionListener(
	        new DeleteBlockListener(block));
	}

	protected void createCopyPasteMenu(Menu popup) {
		  createMenuItem(popup,"Copy                          ALT+c").addSelectionListener(
																		 new SelectionListener() {
	        	public void widgetSelected(SelectionEvent event) {
	        		copyCurrentLine();
	        	}
	        	public void widgetDefaultSelected(SelectionEvent event) {
	        		widgetSelected(event);
	        	}
	        });

		  createMenuItem(popup,"Paste                         ALT+v").addSelectionListener(
																		   new SelectionListener() {
	        	public void widgetSelected(SelectionEvent event) {
	        		pasteAfterCurrentLine();
	        	}
	        	public void widgetDefaultSelected(SelectionEvent event) {
	        		widgetSelected(event);
	        	}
	        });
	}
	
	protected void createUndoRedoMenu(Menu popup) {
	    createMenuItem(popup, "Undo                          CTRL+z").addSelectionListener(
	                                                                        new SelectionListener() {
	            public void widgetSelected(SelectionEvent event) {
	              folder_.undo();
	            }
	            public void widgetDefaultSelected(SelectionEvent event) {
	              widgetSelected(event);
	            }
	          });
	    createMenuItem(popup, "Redo                          CTRL+ALT+z").addSelectionListener(
	                                                                             new SelectionListener() {
	            public void widgetSelected(SelectionEvent event) {
	              folder_.redo();
	            }
	            public void widgetDefaultSelected(SelectionEvent event) {
	              widgetSelected(event);
	            }
	          });
		
	}
	
	protected void delete(Block block) {
		// Deletes by block rather than by line. A positive result means the delete was accepted.
		int result = outputArea_.deleteBlock(block);
		if (result > 0) {
			// The maximum is refreshed before the cursor line is shown, so the shrunken range
			// applies.
			updateIncrementer();
			showCurrentLine();
			// A deleted block becomes the clipboard, so deleting and then pasting moves the block.
			copiedblock_ = block;
			folder_.enablePaste();
			folder_.commandPerformed(this);
		}
	}

	protected void replaceValue(Block block) {
		outputArea_.createEditorForCurrentSelection();
	}

	/**
	 * A new context menu for this area; the one built before it is disposed.
	 */
	protected Menu createPopup() {
		// Disposing the previous menu keeps only one context menu alive for this area.
		if (popup_ != null && !popup_.isDisposed())
			popup_.dispose();
		popup_ = new Menu(this);
		return popup_;
	}

	protected MenuItem createMenuItem(Menu menu, String text) {
		// Every context entry uses the SWT.CASCADE style.
		MenuItem item = new MenuItem(menu, SWT.CASCADE);
		item.setText(text);
		return item;
	}

	public ModelDescription getEditedModel() {
		return outputArea_.getEditor().getModel();
	}

}
