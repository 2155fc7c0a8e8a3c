package uced.ui.swt;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.TraverseEvent;

public class DefaultInputTraversalListener implements InputTraversalListener {
  
  /**
   * A Helper class that Controls the behavior of a EditorArea in
   * respect of (Key-)input. This class cannot be constructed like an EditorArea
   * in terms of UI, it just corrects the keypresses of an EditorArea. */
  
  protected EditorArea editor_;
  
  protected static final char PLUS = '+';
  protected static final char MINUS = '-';
  
  protected static final char V_LOW = 'v'; //[0x76]
  protected static final char V_HIGH = 'V'; //[0x56]
  protected static final char C_LOW = 'c'; //[0x63]
  protected static final char C_HIGH = 'C'; //[0x43]

  protected static final int NEWLINE = 0x0D;
  
  protected static final int SHIFT = 0x20000;
  protected static final int DOWN = 0x1000002;
  protected static final int UP = 0x1000001;
  protected static final int CTRL = 0x40000;
  protected static final int RIGHT = 0x1000004;
  protected static final int LEFT = 0x1000003;
  
  /**
   * Matches SWT.ALT, and the other key codes match the SWT constants of the same name.
   */
  protected static final int ALT = 0x10000;
  
  protected boolean isShift_ = false;
  protected boolean isCtrl_ = false;
  protected boolean isAlt_ = false;
  
  /** Creates an DefaultInputTraversalListener.
    * @param ed The Area to be controlled. */
  public DefaultInputTraversalListener(EditorArea ed) {     
    init();
    this.editor_ = ed;
  }
  
  protected void init() {
    this.isShift_ = false;
    this.isCtrl_ = false; 
  }
  
  /** Maps traversal keys to line operations of the editor.
      @param e the traverse event */
  public void keyTraversed(TraverseEvent e) {
    // Uses an exact comparison, so CTRL with another modifier counts as no CTRL. The SHIFT and ALT
    // flags are left unchanged.
    this.isCtrl_ = (e.stateMask == CTRL);
    switch (e.detail) {
      case SWT.TRAVERSE_ESCAPE:
        this.editor_.showCurrentLine();
        break;
      case SWT.TRAVERSE_RETURN:
        // Return inserts a line and leaves SWT's traversal settings as they are.
        this.editor_.insertNewLine();
        break;
      case SWT.TRAVERSE_TAB_PREVIOUS:
        this.editor_.showPreviousLine();
        e.doit = true;
        e.detail = SWT.TRAVERSE_NONE; // no SWT traversal
        break;
      case SWT.TRAVERSE_TAB_NEXT:
        this.editor_.showNextLine();
        e.doit = true;
        e.detail = SWT.TRAVERSE_NONE;
        break;
      default:
        break;
    }
  }
  
  /** Dispatches key presses to the line operations of the editor. */
  public void keyPressed(KeyEvent e) {
    int code = e.keyCode;
    char character = e.character;
    
    if (code == SHIFT) {this.isShift_ = true;}
    
    if (code == CTRL) {this.isCtrl_ = true;}
    
    this.isAlt_ = (code == ALT) || ((e.stateMask & ALT) != 0);
    
    // This is an else-if chain, so the first matching rule wins and Ctrl+'+' never reaches the
    // arrow checks. A Shift or Ctrl flag is set by that key's own press and stays set until its
    // release; the Alt flag follows the modifier state of each press.
    if ( character == PLUS && this.isCtrl_) {
      this.editor_.insertNewLine();
    }

    else if ( character == MINUS && this.isCtrl_) {
      this.editor_.deleteCurrentLine();
    }

    else if ( (character == C_LOW || character == C_HIGH) && this.isAlt_ ) {
    this.editor_.copyCurrentLine();
   }
    
    else if ( (character == V_LOW || character == V_HIGH) && this.isAlt_ ) {
    this.editor_.pasteAfterCurrentLine();
}

    else if ( (code ==  RIGHT) && this.isCtrl_) {
      this.editor_.indentCurrentLine();
    }
    
    else if ( (code ==  LEFT) && this.isCtrl_) {
      this.editor_.outdentCurrentLine();
    }
    
    else if ( (code == UP) ) {
      if (this.isCtrl_) {
        this.editor_.backwardCurrentLine();
      } else {
        this.editor_.showPreviousLine();
      }
    }
    
    else if ( (code == DOWN) ) {
      if (this.isCtrl_) {
        this.editor_.forwardCurrentLine();
      } else {
        this.editor_.showNextLine();
      }
    }
    
    else if (character == NEWLINE && this.isCtrl_ ) {
        this.editor_.showNextLine();
    }
  }

    /** Resets the modifier states when the modifier keys are released. */
  public void keyReleased(KeyEvent e) {
    int keyCode = e.keyCode;
    // Each flag is cleared by the release of its own key.
    if (keyCode == SHIFT) {
      this.isShift_ = false;
    }
    
    if (e.keyCode == CTRL) {
      this.isCtrl_ = false;  
    }
    
    if (e.keyCode == ALT) {
      this.isAlt_ = false;
    }
  }
}
