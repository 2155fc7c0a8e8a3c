package uced.ui.swt;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.events.TraverseEvent;
import org.eclipse.swt.events.TraverseListener;

import uced.util.Debug;

/**
 * Listens to key and traverse events and maps them to line operations.
 * CTRL is tracked between key presses and releases; the line operations
 * themselves are empty in this class. */
public abstract class AbstractInputTraversalListener implements TraverseListener, KeyListener {


  private static final char PLUS = '+';
  private static final char MINUS = '-';

  /* Line breaks are detected by \r only. */
  private static final int NEWLINE = 0x0D;
  
  /**
   * These values match SWT.SHIFT, SWT.ARROW_DOWN, SWT.ARROW_UP, SWT.CTRL, SWT.ARROW_RIGHT and
   * SWT.ARROW_LEFT.
   */
  private static final int SHIFT = 0x20000;
  private static final int DOWN = 0x1000002;
  private static final int UP = 0x1000001;
  private static final int CTRL = 0x40000;
  private static final int RIGHT = 0x1000004;
  private static final int LEFT = 0x1000003;
  
  private boolean isCtrl_ = false;
  
  public AbstractInputTraversalListener() {     
    init();
  }
  
  private void init() {
    this.isCtrl_ = false; 
  }
  
  /** Maps traversal keys to line operations.
   *  @param e the traverse event */
  public void keyTraversed(TraverseEvent e) {
    Debug.defaultPrintln(this, " traversedkey: " + e.keyCode + " Mask:" + e.stateMask);
    Debug.defaultPrintln(this, "Character:" + e.character);
    // Uses an exact comparison, so CTRL held together with another modifier counts as no CTRL. The
    // result overwrites the state kept by keyPressed.
    this.isCtrl_ = (e.stateMask == CTRL);
    if(isCtrl_) Debug.defaultPrintln(this, "CONTROL");
    switch (e.detail) {
      case SWT.TRAVERSE_ESCAPE:
        showCurrentLine();
        break;
      case SWT.TRAVERSE_RETURN:
      case SWT.TRAVERSE_TAB_NEXT:
        showCurrentLine();
        e.doit = true;
        e.detail = SWT.TRAVERSE_NONE; // no SWT traversal
        break;
      case SWT.TRAVERSE_TAB_PREVIOUS:
        showPreviousLine();
        e.doit = true;
        e.detail = SWT.TRAVERSE_NONE;
        break;
    }
  }
  
  private void showPreviousLine() {
  }
  
  private void showCurrentLine() {
  }
  
  /** Tracks the CTRL key and dispatches key presses to the line operations. */
  public void keyPressed(KeyEvent e) {
    Debug.defaultPrintln(this, "key: " + e.keyCode + ":" + e.character);
    int code = e.keyCode;
    char character = e.character;
    
    // These checks are independent rather than else-if, so one key can trigger several of them.
    // CTRL stays set until it is released or reset by keyTraversed.
    if (code == SHIFT) {
      Debug.defaultPrintln(this, "SHIFT PRESSED");
    }
    
    if (code == CTRL) {
      Debug.defaultPrintln(this, "CONTROL PRESSED");
      isCtrl_ = true;
    }
    
    if (character == PLUS && isCtrl_) {
      insertNewLine();
    }
    
    if (character == MINUS && isCtrl_) {
      showCurrentLine();
    }
    
    if ( (code ==  RIGHT) && isCtrl_) {
      indentCurrentLine();
    }
    
    if ( (code ==  LEFT) && isCtrl_) {
      outdentCurrentLine();
    }
    
    // UP and DOWN act with or without CTRL, while the other arrows act only with it.
    if ( (code == UP) ) {
      if (isCtrl_) {
        backwardCurrentLine();
      } else {
        showPreviousLine();
      }
    }
    
    if ( (code == DOWN) ) {
      if (isCtrl_) {
        forwardCurrentLine();
      } else {
        showNextLine();
      }
    }
    
    if (character == NEWLINE ) {
      showNextLine();
    }
  }

  private void showNextLine() {
  }
  
  private void forwardCurrentLine() {
  }

  private void backwardCurrentLine() {
  }
  
  private void outdentCurrentLine() {
  }  

  private void indentCurrentLine() {
  }
  
  private void insertNewLine() {
  }

  /** Resets the CTRL state when CTRL is released. */
  public void keyReleased(KeyEvent e) {
    int keyCode = e.keyCode;
    if (e.keyCode == CTRL) {
    isCtrl_ = false;  
   }
  }
}
