package uced.ui.swt;

import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.LabelProvider;

import uced.util.Block;
import uced.util.Editor;

/**
 * This is a specialized version of the TreeOutputArea which handles TreeEditors.
 * Actually, it help to process the <tab> key for traversing some nodes of the tree.
 */
public abstract class TreeEditorOutputArea extends TreeOutputArea {

    protected EditorArea editorArea_;

    /**
     * Create a new composite
     * @param parent parent area
     * @param ed editor to edit
     * @param labelProvider label provider for the tree viewer
     */
    public TreeEditorOutputArea(EditorArea parent, Editor ed, LabelProvider labelProvider) {
        super(parent, ed, labelProvider);
        editorArea_ = parent;

        // The superclass constructor has already attached a TreeKeyListener, and this adds a
        // DefaultInputTraversalListener, so the tree notifies both. editorArea_ is assigned first
        // because getEditorArea supplies the listener's area.
        setKeyListener();
    }

   /**
    * Specializes tree traversing to the available nodes
    * to the editor
    */
   private void setKeyListener() {
      DefaultInputTraversalListener inputListener = new DefaultInputTraversalListener(getEditorArea());
      tree_.addTraverseListener(inputListener);
      tree_.addKeyListener(inputListener);
   }

   public EditorArea getEditorArea() {
    return editorArea_;
   }

    
    /**
     * Returns the block only when the editor knows it (index zero or more). Otherwise nothing is
     * notified and null is returned.
     */
    protected Block doSelectionChanged(Block selected) {
      Block currentSelection_ = null;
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
        ISelection viewerSelection = viewer_.getSelection();
        // With an empty selection getFirstElement yields null, which is passed on to
        // createMenuFor.
        Block selected = (Block) ((IStructuredSelection) viewerSelection).getFirstElement();
        editorArea_.createMenuFor(selected);
    }
}
