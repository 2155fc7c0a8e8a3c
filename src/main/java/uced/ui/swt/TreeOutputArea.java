package uced.ui.swt;

import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.TreeEditor;
import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.events.TraverseEvent;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;

import uced.util.Block;
import uced.util.Editor;
import uced.util.Vector;

/**
 * This class represents a standard Tree output area.
 * It implements the OutputArea interface to expose the
 * required services by the EditArea controller class.
 */
public abstract class TreeOutputArea extends Composite implements OutputArea {

    private static final int DEFAULT_STYLE = SWT.NONE;

    protected TreeViewer viewer_;

    /**
     * The single table for this composite
     */
    protected Tree tree_;

    /**
     * The editor for this area
     */
    protected Editor editor_;

    private EditorArea editorArea_;

    /**
     * Overlays a Text control on a tree item for in-place editing of that line.
     */
    private TreeEditor tree_editor_;

      /**
     * Listens to keyboard input on the tree and starts editing the
     * selected item when a key other than the navigation keys is typed.
     */
   public class TreeKeyListener extends DefaultInputTraversalListener {
      public TreeKeyListener(EditorArea ed) {
         super(ed);
      }

      /**
       * Forward the event to the superclass and, unless a modifier
       * is held, open an editor on the single selected item
       * @param event the event to process
       */
      public void keyPressed(KeyEvent event) {
         super.keyPressed(event);
  
         // isCtrl_ and isAlt_ come from DefaultInputTraversalListener and are read after
         // super.keyPressed has handled the event. With either modifier held, no editor opens.
         if (isCtrl_ || isAlt_)
            return;

         int code = event.keyCode;
          // Up, down and page keys are left to tree navigation. Any other key that types a
          // printable character, with exactly one item selected, opens an editor whose text is the
          // item label followed by the typed character.
          if (tree_.getSelectionCount() == 1 &&
              !Character.isISOControl(event.character) &&
              code != SWT.ARROW_UP &&
              code != SWT.ARROW_DOWN &&
              code != SWT.PAGE_DOWN &&
              code != SWT.PAGE_UP) {
            TreeItem item = tree_.getSelection()[0];
            String firstc = Character.toString(event.character);
              Text text = createEditorForItem(item, firstc);
              tree_editor_.setEditor(text, item);
          }
      }
      
      /**
       * Traversal events are ignored by the tree
       */
     public void keyTraversed(TraverseEvent e) {}
   }

    /**
     * Construct a TreeOutputArea based on the passed EditorArea
     * @param parent the EditorArea controller which manages this view window
     * @param ed the Editor object for this window.
     * @param labelProvider the LabelProvider for the tree viewer
     */
    public TreeOutputArea(EditorArea parent, Editor ed, LabelProvider labelProvider) {
        super(parent, DEFAULT_STYLE);
        editor_ = ed;

        // SWT.SINGLE keeps at most one item selected, which the key listener and getSelection()[0]
        // rely on.
        tree_ = new Tree(this, SWT.SINGLE);
        viewer_ = new TreeViewer(tree_);
        // editorArea_ must be set before initgrid, because setKeyListener reads it through
        // getEditorArea.
        editorArea_ = parent;
        initgrid(labelProvider);
    }

    /**
     * Configures the layout engine and the content/label providers
     */
    private void initgrid(LabelProvider labelProvider) {
        FillLayout layout = new FillLayout();
        layout.type = SWT.VERTICAL;

        //Initialize the viewer
        viewer_.setContentProvider(new TreeContentProvider());
        viewer_.setLabelProvider(labelProvider);
        // With hash lookup the viewer maps elements to items through equals and hashCode, so
        // Blocks must keep those stable while shown.
        viewer_.setUseHashlookup(true);

        viewer_.addSelectionChangedListener(new ISelectionChangedListener() {
            public void selectionChanged(SelectionChangedEvent event) {
                Block selected;
                // An empty selection only clears the tree. Otherwise the first element is taken as
                // the selected Block.
                if (event.getSelection().isEmpty()) {
                    tree_.deselectAll();
                } else if (event.getSelection() instanceof IStructuredSelection) {
                    IStructuredSelection selection = (IStructuredSelection) event.getSelection();
                    selected = (Block) selection.getFirstElement();
                    doSelectionChanged(selected);
                }
            }
        });


        //Build a Tree editor
        tree_editor_ = new TreeEditor(tree_);
        tree_editor_.horizontalAlignment = SWT.LEFT;
        // The editor control is left-aligned and stretched to the full item width.
        tree_editor_.grabHorizontal = true;
        
        viewer_.getControl().addMouseListener(new MouseListener() {
          
            public void mouseDoubleClick(MouseEvent event) {
            	if (tree_.getSelectionCount() == 1)
            		createEditorForCurrentSelection();
            }

            public void mouseDown(MouseEvent event) {
                // Button 3 is the right mouse button. Pressing it opens the context menu, and
                // releasing it clears the tree selection.
                if (event.button == 3)
                    createMenuForCurrentSelection();
            }

            public void mouseUp(MouseEvent event) {
                if (event.button == 3) {
                    tree_.deselectAll();
                }
            }
        });

        setKeyListener();
        setLayout(layout);
    }

    /**
     * Reinitialize the entire tree.  This operation is not yet supported for TreeOutputArea.
     */
    public void reinitialize() {
    }

    /*
     * (non-Javadoc)
     *
     * @see uced.ui.swt.OutputArea#setEditor(uced.util.Editor)
     */
    public void setEditor(Editor ed) {
        editor_ = ed;
        // The selection is cleared before the input changes. All nodes are expanded afterwards so
        // every item exists for getItemAtLine to walk.
        tree_.deselectAll();
        viewer_.setInput(ed);
        viewer_.expandAll();
    }

    /*
     * (non-Javadoc)
     *
     * @see uced.ui.swt.OutputArea#getEditor()
     */
    public Editor getEditor() {
        return editor_;
    }

    /*
     * (non-Javadoc)
     *
     * @see uced.ui.swt.OutputArea#deleteBlock(uced.util.Block)
     */
    public int deleteBlock(Block block) {
        return getEditor().deleteBlock(block);
    }

    /*
     * (non-Javadoc)
     *
     * @see uced.ui.swt.OutputArea#getLineCount()
     */
    public int getLineCount() {
        return getEditor().numberOfLines();
    }

    /*
     * (non-Javadoc)
     *
     * @see uced.ui.swt.OutputArea#updateLine(int, java.lang.String)
     */
    public int updateLine(int lineNumber, String newText) throws IllegalArgumentException {
        // Returns the same line number on success and -1 when the editor rejects the update.
        if (getEditor().updateLine(lineNumber, newText))
            return lineNumber;
        return -1;
    }

    /*
     * (non-Javadoc)
     *
     * @see uced.ui.swt.OutputArea#insertNewLineAfter(int)
     */
    public int insertNewLineAfter(int lineNumber) throws IllegalArgumentException {
        return getEditor().insertBlockAfterLine(lineNumber);
    }

    /*
     * (non-Javadoc)
     *
     * @see uced.ui.swt.OutputArea#insertBlockAfter(int,
     *      uced.util.Block)
     */
    public int insertBlockAfter(int lineNumber, Block newblock) throws IllegalArgumentException {
        return getEditor().insertBlockAfter(lineNumber, newblock);
    }

    /*
     * (non-Javadoc)
     *
     * @see uced.ui.swt.OutputArea#indentLine(int)
     */
    public int indentLine(int lineNumber) throws IllegalArgumentException {
        return getEditor().indentLine(lineNumber);
    }

    /*
     * (non-Javadoc)
     *
     * @see uced.ui.swt.OutputArea#outdentLine(int)
     */
    public int outdentLine(int lineNumber) throws IllegalArgumentException {
        return getEditor().outdentLine(lineNumber);
    }

    /*
     * (non-Javadoc)
     *
     * @see uced.ui.swt.OutputArea#forwardLine(int)
     */
    public int forwardLine(int lineNumber) throws IllegalArgumentException {
        return getEditor().forwardLine(lineNumber);
    }

    /*
     * (non-Javadoc)
     *
     * @see uced.ui.swt.OutputArea#backwardLine(int)
     */
    public int backwardLine(int lineNumber) throws IllegalArgumentException {
        return getEditor().backwardLine(lineNumber);
    }

    /*
     * (non-Javadoc)
     *
     * @see uced.ui.swt.OutputArea#highlightLine(int)
     */
    public void highlightLine(int lineNumber) throws IllegalArgumentException {
        tree_.setSelection(getItemAtLine(lineNumber));
    }

    /*
     * (non-Javadoc)
     *
     * @see uced.ui.swt.OutputArea#showLine(int)
     */
    //Nothing to do
    public void showLine(int lineNumber) {
    }

    /*
     * (non-Javadoc)
     *
     * @see uced.ui.swt.OutputArea#getBlockAtLine(int)
     */
    public Block getBlockAtLine(int lineNumber) {
        return (Block)getEditor().getUnit(lineNumber);
    }

    /*
     * (non-Javadoc)
     *
     * @see uced.ui.swt.OutputArea#undo()
     */
    public int undo() {
        return getEditor().undo();
    }

    /*
     * (non-Javadoc)
     *
     * @see uced.ui.swt.OutputArea#redo()
     */
    public int redo() {
        return getEditor().redo();
    }

    /**
     * Constructs an array with one object: the tree item object
     * corresponding to the lineNumber-th element in the tree
     * @param lineNumber the line to interact with.
     */
    private TreeItem[] getItemAtLine(int lineNumber) {
        // lineNumber is one-based over the items in depth-first order. With a root holding two
        // children, line 1 is the root and line 3 is the second child. If lineNumber exceeds the
        // item count, the single slot stays null.
        Vector ch = new Vector();
        TreeItem[] contents = tree_.getItems();
        for (int i = 0; i < contents.length; i++)
            addChild(ch, contents[i]);

        Object[] allChilds = ch.toArray();
        TreeItem[] res = new TreeItem[1];

        if (allChilds.length >= lineNumber) {
            res[0] = (TreeItem) allChilds[lineNumber - 1];
            return res;
        }
        return res;
    }

    /**
     * Helper method to flatten
     * the tree items: a vector with
     * all leaves and parents, in depth-first order.
     * @param ch the vector of resulting tree items.
     * @param item the current item to investigate.
     */
    private void addChild(Vector ch, TreeItem item) {
        // Each parent is added before its children (pre-order), which is the order getItemAtLine
        // counts in.
        ch.add(item);
        TreeItem[] contents = item.getItems();
        for (int i = 0; i < contents.length; i++)
            addChild(ch, contents[i]);
    }
	
	/* (non-Javadoc)
	 * @see uced.ui.swt.OutputArea#deleteLine(int)
	 */
	public int deleteLine(int lineNumber) throws IllegalArgumentException {
		// The selection is cleared before the line is removed, so it does not point at a deleted
		// item.
		tree_.deselectAll();
		return getEditor().deleteLine(lineNumber);
	}
  
   /**
    * Empties the command buffer for this editor
    */
   public void emptyCommands() {
      editor_.emptyCommands();
   }

   private void setKeyListener() {
     TreeKeyListener inputListener = new TreeKeyListener(getEditorArea());
    tree_.addTraverseListener(inputListener);
    tree_.addKeyListener(inputListener);	 
   }
  
  
  public EditorArea getEditorArea() {
    return editorArea_;
  }
  
  
  
  /**
   * Handles the click of a tree-box for an editor
  * @param selected the selection
     */
   protected Block doSelectionChanged(Block selected) {
     Block currentSelection_ = null;
     // Only blocks the editor can index are reported. The area is notified of the selection before
     // it is asked to show that line.
     int index = editor_.getNumIndexOfBlock(selected);
     if (index >= 0) {
         editorArea_.notifySelected(selected);
         editorArea_.showNewLine(index);
         currentSelection_ = selected;
       }
        return currentSelection_;
     }

   /**
    * Creates a menu in the editor area for the current selection
    */
   public void createMenuForCurrentSelection() {
     Block selected = (Block) ((IStructuredSelection) viewer_.getSelection()).getFirstElement();
       editorArea_.createMenuFor(selected);
   }
   
   public void createEditorForCurrentSelection() {
	 // Needs a selected item, since getSelection()[0] throws on an empty selection. The editor
	 // opens with no extra character.
	 TreeItem item = tree_.getSelection()[0];
	 Text text = createEditorForItem(item, "");
	 tree_editor_.setEditor(text, item);	   
   }
  
	private Text createEditorForItem(TreeItem item, final String firstc) {
		final Text text = new Text(tree_, SWT.NONE);
		final Block block = (Block) item.getData();
		text.setText(item.getText() + firstc);
		// With a typed first character the caret is placed after it; otherwise the whole initial
		// content is selected, so the next keystroke replaces all of it.
		if (firstc.length() > 0)
			text.setSelection(text.getText().length());
		else
			text.selectAll();
		text.setFocus();
		text.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent arg0) {
				// Losing focus commits: the text is written to the edited item's line, the next line
				// is shown, and the editor is disposed.
				editorArea_.updateLine(editor_.getNumIndexOfBlock(block), text.getText());
				editorArea_.showNextLine();
				text.dispose();
			}
		});
		text.addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent ev) {
				switch (ev.keyCode) {
				// Enter commits and then falls through to the ESC case, so both end by disposing
				// the editor. ESC alone only disposes it.
				case SWT.CR:
					editorArea_.updateLine(editor_.getNumIndexOfBlock(block), text.getText());
					editorArea_.showNextLine();
				case SWT.ESC:
					text.dispose();
				default:
					break;
				}
			}
		});
		return text;
	}  
}
