package uced.ui.swt;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ExtendedModifyEvent;
import org.eclipse.swt.custom.ExtendedModifyListener;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.custom.TextChangedEvent;
import org.eclipse.swt.custom.VerifyKeyListener;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;

import uced.usecase.description.Separator;
import uced.usecase.description.UseCaseDescriptionBlock;
import uced.usecase.description.UseCaseEditor;
import uced.util.Block;
import uced.util.Editor;
import uced.util.Vector;

/** This class handles Use Case descriptions.
 *
 *  @see UseCaseVerifyKeyListener
 */
public abstract class UseCaseOutputArea extends Composite implements OutputArea {

    private static final int DEFAULT_STYLE = SWT.FULL_SELECTION |
                                        SWT.V_SCROLL | SWT.H_SCROLL | SWT.MULTI;

    /** Delimits lines on Win32. */
    protected final static String NEWLINE_DELIMITER = "\r\n";

    
    protected UseCaseEditor content_;
    protected TextChangedEvent textChangedEvent_;
    protected StyledText text_;
    protected UseCaseOutputAreaToolTipHandler tooltipHandler_;

    private EditorArea editorArea_;
    UseCaseLineStyleListener linestyle;
    InputTraversalListener inputListener;
    UseCaseVerifyKeyListener keyListener;

    /** Constructor. */
    public UseCaseOutputArea(EditorArea parent) {
        // The StyledText is created on the parent EditorArea, not on this composite, so it is laid
        // out by the parent.
        super(parent, SWT.NONE);

        text_ = new StyledText(parent, DEFAULT_STYLE);
        editorArea_ = parent;
        linestyle = new UseCaseLineStyleListener();
        keyListener = new UseCaseVerifyKeyListener();
        // init() must assign content_ before setEditor(content_) below, which calls toText() on
        // it. initgrid() needs text_ already built, because the tooltip handler reads text_.
        init();
        linestyle.setContent(content_);
        initgrid();
        // Listeners are attached after init() so that inputListener, if init() assigns it, is set
        // before being registered.
        setupListeners();
        setEditor(content_);
    }

    private void setupListeners() {
        //event handling
        text_.addLineStyleListener(linestyle);
        text_.addLineBackgroundListener(linestyle);
        text_.addTraverseListener(inputListener);
        text_.addKeyListener(inputListener);        
        text_.addVerifyKeyListener(keyListener);
        text_.addExtendedModifyListener(keyListener);
        text_.addMouseListener(new MouseListener() {
            public void mouseDoubleClick(MouseEvent e) {}
            public void mouseDown(MouseEvent e) {
                // right mouse button
                if (e.button == 3 && text_.getLineAtOffset(
                        text_.getCaretOffset()) < content_.toText().size()) {
                    // Button 3 is the right button. The caret's 0-based widget line is used
                    // directly as the index into the editor's block list.
                    createMenuForCurrentSelection((UseCaseDescriptionBlock)
                        content_.toText().get(
                            text_.getLineAtOffset(
                                text_.getCaretOffset())));
                }
            }
            public void mouseUp(MouseEvent e) {
                // Widget lines are 0-based. The +1 gives the 1-based line number used by the
                // editor area.
                editorArea_.showNewLineHighlight(
                        text_.getLineAtOffset(
                            text_.getCaretOffset()) + 1);
            }
        });
    } // end of setupListeners()

    /**
     * Helper method to initialize the grid layout of the text canvas.
     */
    protected void initgrid() {
        //fill the available space in both directions
        GridData gridData = new GridData();
        gridData.horizontalAlignment = GridData.FILL;
        gridData.verticalAlignment = GridData.FILL;
        gridData.grabExcessHorizontalSpace = true;
        gridData.grabExcessVerticalSpace = true;
        text_.setLayoutData(gridData);
        //set the tooltip handler for the text canvas object
        tooltipHandler_ = new UseCaseOutputAreaToolTipHandler(getShell(),this);
    }

    /**
     * Pop up a menu for the currently text canvas-selected AST node.
     */
    protected void createMenuForCurrentSelection(UseCaseDescriptionBlock b) {
        editorArea_.createMenuFor(b);
    }
    /**
     * Empty; must be implemented by concrete subclasses.
     */
    protected abstract void init();

    /**
     * Does nothing.
     */
    public void reinitialize() {
    }

    /*
     * Editor.UI methods
     */

    /**
     * Get the EditorArea for the current text canvas.
     */
    public EditorArea getEditorArea() {
        return editorArea_;
    }

    /**
     * Get the Editor being deployed in the text canvas.
     */
    public Editor getEditor() {
        return content_;
    }

    /**
     * Reflect a Insert Line command (or a related sequence of them) on the
     * viewer.
     */
    public int insertNewLineAfter(int lineNumber) {
        int res = ((UseCaseEditor)getEditor()).insertNewLineAfter(lineNumber);
        // Only a positive result rebuilds the widget text. Zero or negative leaves the display as
        // it was.
        if (res > 0) {
            refreshContent(content_.toText());
        }
        return res;
    }

    /**
     * Reflect an Insert Block command (or a related sequence of them) on the
     * viewer.
     */
    public int insertBlockAfter(int lineNumber, Block newblock)
                throws IllegalArgumentException {
        int res = ((UseCaseEditor)getEditor()).insertBlockAfter(lineNumber, newblock);
        if (res > 0) {
            refreshContent(content_.toText());
        }
        return res;
    }


    /**
     * Reflect an Add Child to Block command (or a related sequence of them)
     * on the viewer.
     */
    public int addChildToBlock(Block parent, Block child) {
        int res = ((UseCaseEditor)getEditor()).addChildToBlock(parent, child);
        if (res > 0) {
            refreshContent(content_.toText());
        }
        return res;
    }

    /**
     * Reflect a Delete Line command (or a related sequence of them)
     * on the viewer.
     */
    public int deleteLine(int lineNumber) {
        int res = ((UseCaseEditor)getEditor()).deleteLine(lineNumber);
        if (res > 0) {
            refreshContent(content_.toText());
        }
        return res;
    }

    /**
     * Reflect a Delete Block command (or a related sequence of them)
     * on the viewer.
     */
    public int deleteBlock(Block block) {
        // Converts the block to its line number and removes it with the same refresh rule as
        // deleteLine().
        return deleteLine(getEditor().getNumIndexOfBlock(block));
    }

    /**
     * Insert the given extension point at the given line number.
     */
    protected abstract int insertExtensionPointAfter(int lineNumber);
    /**
     * Update the extension point at the given line number.
     */
    protected abstract void updateExtensionPointLine(int lineNumber,
                                                    String label);

    /**
     * Indent the given line in the display.
     */
    public int indentLine(int lineNumber) {
        int res = getEditor().indentLine(lineNumber);
        if (res > 0)
            refreshContent(content_.toText());
        return res;
    }
    /**
     * Outdent the given line in the display.
     */
    public int outdentLine(int lineNumber) {
        int res = getEditor().outdentLine(lineNumber);
        if (res > 0)
            refreshContent(content_.toText());
        return res;
    }

    public int forwardLine(int lineNumber) {
        return indentLine(lineNumber);
    }

    public int backwardLine(int lineNumber) {
        return outdentLine(lineNumber);
    }

    /**
     * Set the new content and populate the OutputArea widget.
     */
    public void setEditor(Editor editor) {
        content_ = (UseCaseEditor) editor;
        linestyle.setContent(content_);
        Vector image = ((UseCaseEditor)editor).toText();
        refreshContent(image);
    }

    protected void refreshContent(Vector image) {
        // Input listeners are detached while the text is rebuilt, so setText/append do not run
        // verifyKey or modifyText. Otherwise the rebuild would be pushed back into the editor
        // through updateLine. Line style listeners stay attached.
        text_.removeTraverseListener(inputListener);
        text_.removeKeyListener(inputListener);
        text_.removeVerifyKeyListener(keyListener);
        text_.removeExtendedModifyListener(keyListener);
        text_.setText("");
        for (int i = 0; i < image.size(); i++) {
            UseCaseDescriptionBlock b = (UseCaseDescriptionBlock) image.elementAt(i);
            // Every block, including the last, ends with the two-character "\r\n". The key
            // listener's -2 and -3 offsets rely on that length, and the text always ends with an
            // empty line that has no block.
            text_.append(b.toString() + NEWLINE_DELIMITER);
        }
        // Re-attached in the same order as in setupListeners().
        text_.addTraverseListener(inputListener);
        text_.addKeyListener(inputListener);        
        text_.addVerifyKeyListener(keyListener);
        text_.addExtendedModifyListener(keyListener);
    } // end of refreshContent(Vector)

    protected int indexOf(int number) {
        // Converts a 1-based line number to a 0-based index, e.g. 1 -> 0.
        return number-1;
    }

    /**
     * Highlight the current line.
     */
    public void highlightLine(int lineNumber) {
        Vector image = content_.toText();

        // lineNumber is 1-based and valid from 1 to image.size(). Values outside that range do
        // nothing.
        if (lineNumber > 0 && lineNumber <= image.size()) {
            //highlight the line
            linestyle.setSelection(lineNumber-1);
            //put the caret at the location of the text that wasn't highlighted
            setCaretAfter(image, lineNumber);
            // Collapses any selection to an empty one at the caret.
            text_.setSelection(text_.getCaretOffset());
            //redraw the viewer
            text_.redraw();
        }
    }
    /**
     * Puts the caret at the character location following the
     * highlighted text.
     *
     * @param   lineNumber 1-based line number
     */
    private void setCaretAfter(Vector image, int lineNumber) {
        UseCaseDescriptionBlock b = (UseCaseDescriptionBlock)
            image.get(lineNumber-1);
        //only set the caret to after the label if user isn't already editing
        //the text following the label
        int currentCaret = text_.getCaretOffset();
        int lineoffset = text_.getOffsetAtLine(lineNumber-1);
        int labelLength = b.getLabel().length();
        // The caret moves only when it lies inside the label. Example: line offset 20 and label
        // length 4 move a caret at 22 to 24, and leave a caret at 26 where it is.
        if (currentCaret < (lineoffset + labelLength)) { //!editing text
            text_.setCaretOffset(lineoffset + labelLength);
        }
    }

    /**
     * Does nothing.
     */
    public void showLine(int lineNumber) {
    }

    /**
     * Get the Block object at <tt>line</tt>(1-based).
     */
    public Block getBlockAtLine(int line) {
        return (Block) ((UseCaseEditor) getEditor()).getUnit(line);
    }

    /**
     * Don't respond to events.
     */
    public int insertAnyExtension() {
        return 0;
    }

    public int undo() {
        int res = getEditor().undo();
        if (res > 0)
            refreshContent(content_.toText());
        return res;
    }

    public int redo() {
        int res = getEditor().redo();
        if (res > 0)
            refreshContent(content_.toText());
        return res;
    }

    public int updateLine(int line, String newText) {
        // The widget is not refreshed here, and the given line is returned whatever the editor
        // does.
        getEditor().updateLine(line, newText);
        return line;
    }

    public void emptyCommands() {
        content_.emptyCommands();
    }

    /**
     * Retrieve the tool tip text for the item at the indicated
     * 0-based line position.
     */
    public String getToolTipTextAtPosition(int position) {
        Vector image = content_.toText();
        // position is 0-based. Out-of-range positions give null, meaning no tip.
        if (position >= 0 && position < image.size()) {
            Block block = (Block) image.get(position);
            return block.getTipText();
        }
        return null;
    }

    public void createEditorForCurrentSelection() { }

    public class UseCaseVerifyKeyListener
        implements VerifyKeyListener, ExtendedModifyListener {

        public void verifyKey(VerifyEvent event) {
            //only allow modifications to lines of text with the same linenumber
            Point sel = text_.getSelection();
            int sline = text_.getLineAtOffset(sel.x);
            int fline = text_.getLineAtOffset(sel.y);
            // Edits whose selection spans more than one line are rejected.
            if (sline != fline) {
                event.doit = false;
                return;
            }
            //get the description block
            Vector image = content_.toText();
            // The empty line after the final delimiter has no block, so keys there are rejected.
            if (sline < 0 || sline >= image.size()) {
                event.doit = false;
                return;
            }
            int linestartoffset = text_.getOffsetAtLine(sline);
            UseCaseDescriptionBlock b =
                (UseCaseDescriptionBlock) image.elementAt(sline);
            String label = b.getLabel().toString();
            //only allow modifications to the line AFTER the label
            if (sel.x < linestartoffset + label.length() ||
                (sel.x <= linestartoffset + label.length() &&
                event.character == SWT.BS)) {
                event.doit = false;
                return;
            }
            //do not allow DEL at the end of the line
            int endlineoffset = text_.getOffsetAtLine(sline+1)-2;
            if (event.character == SWT.DEL && sel.x >= endlineoffset) {
                event.doit = false;
                return;
            }
            //do not allow newline key
            if (event.character == SWT.CR) {
                event.doit = false;
                return;
            }
            //do not allow modification of Separator elements
            if (b instanceof Separator) {
                event.doit = false;
                return;
            }
        }

        public void modifyText(ExtendedModifyEvent event) {
            Point sel = text_.getSelection();
            int sline = text_.getLineAtOffset(sel.x);
            Vector image = content_.toText();
            int numlines = text_.getLineCount();
            if (sline < 0 || sline >= numlines) {
                return;
            }
            UseCaseDescriptionBlock b =
                (UseCaseDescriptionBlock) image.elementAt(sline);
            String label = b.getLabel().toString();
            // The editable text starts right after the label.
            int linestartoffset = text_.getOffsetAtLine(sline) + label.length();
            int lineendoffset;
            if (sline < numlines-1) {
                // The next line's offset minus 3 is the last character before "\r\n". Example: "1.
                // abc\r\n" at offset 0 with the next line at 8 gives start 3 and end 5, and
                // getText(3, 5), inclusive, is "abc".
                lineendoffset = text_.getOffsetAtLine(sline+1)-3;
            }
            else {
                lineendoffset = text_.getCharCount() - 3;
            } 
            // The text after the label, even when empty, is sent to the editor.
            if (lineendoffset >= linestartoffset - 1) {
                String ntext = lineendoffset < linestartoffset ? ""
                    : text_.getText(linestartoffset, lineendoffset);
                if ("".equals(ntext)) {
                    ntext = " ";
                }
                String newtext = new String(ntext);
                // The +1 turns the 0-based widget line into the editor's 1-based line.
                editorArea_.updateLine(sline+1, newtext);
            }
        }        

    } // end of class UseCaseVerifyKeyListener
}
