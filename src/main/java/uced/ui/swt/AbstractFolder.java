package uced.ui.swt;

import java.util.Vector;

import org.eclipse.swt.SWT;
import org.eclipse.swt.SWTError;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;

import uced.util.Debug;
import uced.util.ModelDescription;

/**
 * Tab page with an output text area, an Edit menu and one undo/redo history shared by all its
 * editors. Each history entry is an editor's position in editors_, stored as a decimal string, and
 * the last element is the most recent.
 */
public abstract class AbstractFolder {
  
  /**
   * READ_ONLY blocks typing by the user, but writeText and newLine can still append.
   */
  private int TEXTSTYLE = SWT.BORDER | SWT.MULTI | SWT.H_SCROLL | SWT.V_SCROLL | SWT.READ_ONLY;
  /**
   * These static colors are shared by every folder and are created without a device.
   */
  private static final Color TEXTCOLORERROR = new Color(null, 255, 0, 0);
  private static final Color TEXTCOLOROK = new Color(null, 0, 0, 255);
 
  static final int SASH_WIDTH = 3;
  protected AbstractSwtApplication instance;
  protected Composite tabFolderPage;
  protected StyledText text;
  private Vector commands_ = new Vector();
  private Vector undoneCommands_ = new Vector();
  private Vector editors_ = new Vector();
  
  private EditorArea lastActiveEditor_ = null;

  protected Menu menuBar;
  protected Menu editMenu;
  protected MenuItem edit;
  protected MenuItem undo;
  protected MenuItem redo;
  protected MenuItem copy;
  protected MenuItem paste;

  
  AbstractFolder(AbstractSwtApplication instance) {
    this.instance = instance;
  }
  
  public AbstractSwtApplication getInstance() {
    return this.instance;
  }
  
  public Display getDisplay() {
    return this.instance.getParent_().getDisplay();  
  }

  /**
   * Creates text area at the bottom of the tabFolder
   * which can be used for system output.*/
  protected void createTextArea() {
    text = new StyledText(this.tabFolderPage, TEXTSTYLE);
    this.text.setForeground(TEXTCOLOROK);
  }

  /**
   * Used to write to the text of the subwindow.
   * @param string The String to be written.*/
  
  public void writeText(String string) {
    // An SWTError while appending is only logged, and the string is dropped.
    try {
        this.text.append(string);
      } catch(SWTError e) {
          Debug.defaultPrintln(this, "SWTError");
      }
  }
  
  public void newLine() {
    try {
      this.text.append("\n");
    } catch(SWTError e) {
      Debug.defaultPrintln(this, "SWTError");
    }
  }

 /**
  *  Returns the output-text of the subwindow.
  */
  public StyledText getText() {
    return text;
  }
  
  public void setText(StyledText text) {
    this.text = text;
  }
  
  public void setFolderPage(Composite composite) {
    this.tabFolderPage = composite;
    // Installs a new menu bar on the page's shell, replacing any bar it had.
    this.menuBar   = new Menu(composite.getShell(), SWT.BAR);
    composite.getShell().setMenuBar(this.menuBar);
    
    this.editMenu  = new Menu(menuBar);
    
    this.edit      = new MenuItem(menuBar, SWT.CASCADE);
    this.edit.setText("Edit");
    this.edit.setMenu(editMenu);
    
    this.undo      = new MenuItem(editMenu, SWT.CASCADE);
    this.undo.setText("Undo               CTRL+z");
    // Each accelerator combines a modifier mask with a character; the label text only displays the
    // keys and is not parsed.
    this.undo.setAccelerator (SWT.CTRL + 'z');
    this.undo.setEnabled(false);
    
    this.redo      = new MenuItem(editMenu, SWT.CASCADE);
    this.redo.setText("Redo            CTRL+ALT+z");
    this.redo.setAccelerator (SWT.CTRL + SWT.ALT + 'z');
    this.redo.setEnabled(false);
    
    new MenuItem(editMenu, SWT.SEPARATOR);
    
    this.copy      = new MenuItem(editMenu, SWT.CASCADE);
    this.copy.setText("Copy                ALT+c");
    this.copy.setAccelerator (SWT.ALT + 'c');
    this.copy.setEnabled(true);
    
    this.paste     = new MenuItem(editMenu, SWT.CASCADE);
    this.paste.setText("Paste               ALT+v");
    this.paste.setAccelerator (SWT.ALT + 'v');
    this.paste.setEnabled(false); // enabled after the first copy

    this.undo.addSelectionListener(new SelectionListener() {
        public void widgetSelected(SelectionEvent event) {
          undo();
        }
        public void widgetDefaultSelected(SelectionEvent event) {
          widgetSelected(event);
        }});
    
    this.redo.addSelectionListener(new SelectionListener() {
        public void widgetSelected(SelectionEvent event) {
          redo();
        }
        public void widgetDefaultSelected(SelectionEvent event) {
          widgetSelected(event);
        }});
    
    this.copy.addSelectionListener(new SelectionListener() {
        public void widgetSelected(SelectionEvent event) {
          copy();
        }
        public void widgetDefaultSelected(SelectionEvent event) {
          widgetSelected(event);
        }});
    
    this.paste.addSelectionListener(new SelectionListener() {
      public void widgetSelected(SelectionEvent event) {
        paste();
      }
      public void widgetDefaultSelected(SelectionEvent event) {
        widgetSelected(event);
      }});

  }
  
  public abstract void createFolderContent();
  
  protected void clearText() {
    text.setText("");
  }
  
  public void displayErrorMode() {
    // setForeground colors the whole area, so clearing first keeps text from the previous mode
    // from showing in the new color.
    clearText();
    text.setForeground(TEXTCOLORERROR);
  }
  

  public void displayOkMode() {
    clearText();
    text.setForeground(TEXTCOLOROK);
  }
  
  public abstract void show();
  
  
  /** Adds an EditorArea to this AbstractFolder.
   *  @param editor The EditorArea to be added.
   *  */
  public void addEditor(EditorArea editor) {
    // An editor must be added here before it reports commands, because commandPerformed stores its
    // position through indexOf.
    editors_.add(editor);
    editor.setAbstractFolder(this);
  }
  
  /** Calls performUndo of last edited Editor stored in Vector commands_.
   *  Pushes the editor index to undoneCommands_.
   *  If commands_ is empty (anymore), disables undo MenuItem.
   *  Enables redo MenuItem. */
  public void undo() {
    // An empty history returns quietly, so getLastEditorIndex is never asked to pop from an empty
    // vector.
    if (commands_.isEmpty()) return;
    int editorIndex = getLastEditorIndex(commands_);
    ((EditorArea)editors_.elementAt(editorIndex)).performUndo();
    undoneCommands_.add(Integer.toString(editorIndex));
    // getLastEditorIndex has already removed the entry, so this checks the remaining size.
    if (commands_.size() == 0) undo.setEnabled(false);
    redo.setEnabled(true);
  }
  
  /** Calls performRedo of last undone Editor stored in Vector undoneCommands_.
   *  Pushes the editor index to commands_.
   *  If undoneCommands_ is empty (anymore), disables redo MenuItem.
   *  Enables undo MenuItem. */
  public void redo() {
    if (undoneCommands_.isEmpty()) return;
    int editorIndex = getLastEditorIndex(undoneCommands_);
    ((EditorArea)editors_.elementAt(editorIndex)).performRedo();
    commands_.add(Integer.toString(editorIndex));
    if (undoneCommands_.size() == 0) redo.setEnabled(false);
    undo.setEnabled(true);
  }
 
  public void enablePaste() {
    this.paste.setEnabled(true);
  }
  
  private void copy() {
    // There is nothing to copy without an active editor, and paste is enabled only after a copy
    // that reached one.
    if (lastActiveEditor_ == null) return;
    lastActiveEditor_.copyCurrentLine();
    enablePaste();
  }
  
  private void paste() {
    lastActiveEditor_.pasteAfterCurrentLine();
  }
  
  /** Records a command of the given editor and marks its model as changed. */
  public void commandPerformed(EditorArea editor) {
    // indexOf gives -1 for an editor not added with addEditor, and undo would then fail on that
    // entry.
    commands_.add(Integer.toString(editors_.indexOf(editor)));
    ModelDescription edited = editor.getEditedModel();
    // Any edit marks the model as both needing validation and unsaved.
    edited.setUnValidated();
    edited.setUnSaved();
    undoneCommands_.clear();
    redo.setEnabled(false);
    undo.setEnabled(true);
  }
  
  /**
   * Pops the newest entry. Callers must check for an empty vector first, since remove(-1) throws.
   */
  private int getLastEditorIndex(Vector commands) {
    int editorIndex =
      Integer.parseInt((String)commands.remove(commands.size() - 1));
      return editorIndex;
  }
  
  /** Clears all commands from AbstractFolder. Disables undo and redo
   *  MenuItems after the commands are cleared. */
  public void emptyCommands() {
    commands_.clear();
    undoneCommands_.clear();
    undo.setEnabled(false);
    redo.setEnabled(false);
  }
  
  public void setLastEditor(EditorArea area) {
    this.lastActiveEditor_ = area;
  }
  
}
