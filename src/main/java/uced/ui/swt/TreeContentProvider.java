package uced.ui.swt;

import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.Viewer;

import uced.util.Block;
import uced.util.Editor;
import uced.util.Vector;
import uced.util.events.ModelEventListener;

/**
 * This class is a viewer's content provider realization for a hierarchy-based
 * Editor
 */
public class TreeContentProvider implements ITreeContentProvider, ModelEventListener {
    /**
     * Shared zero-length result for elements that are not Blocks and inputs that are not Editors.
     */
    private static Object[] EMPTY_ARRAY = new Object[0];

    /**
     * The viewer this content provider works with
     */
    protected TreeViewer treeViewer_;

    /**
     * Empty implementation of the <code>IContentProvider</code> method.
     * @see IContentProvider#dispose
     */
    public void dispose() {}

    /**
     * Remembers the viewer and moves the listener registration from the
     * old input editor to the new one.
     * @param viewer the viewer
     * @param oldInput the old input object (maybe <code>null</code>)
     * @param newInput the new input object (maybe <code>null</code>)
     * @see IContentProvider#inputChanged
     */
    public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
        // Non-null inputs are cast to Editor, so any other input type throws ClassCastException.
        // Removing from the old input before adding to the new one leaves this provider registered
        // only with the current input.
        treeViewer_ = (TreeViewer) viewer;
        if (oldInput != null)
            removeListenerFrom((Editor) oldInput);
        if (newInput != null)
            addListenerTo((Editor) newInput);
    }

    /**
     * Register this content provider with the editor.
     *
     * @param editor
     */
    private void addListenerTo(Editor editor) {
    	editor.addListener(this);
    }

    /**
     * Remove this content provider from the editor.
     *
     * @param editor
     */
    private void removeListenerFrom(Editor editor) {
    	editor.removeListener(this);
    }

    /**
     * Implementation of the
     * <code>ITreeContentProvider</code>method.
     * @see ITreeContentProvider#getChildren
     */
    public Object[] getChildren(Object parentElement) {
        Block node;
        if (parentElement instanceof Block) {
            node = (Block) parentElement;
            // The children are copied into a fresh Vector before converting to an array.
            Vector children = new Vector(node.getChildren());
            return children.toArray();
        }
        return EMPTY_ARRAY;
    }

    /**
     * Implementation of the
     * <code>ITreeContentProvider</code>method.
     * @see ITreeContentProvider#getParent
     */
    public Object getParent(Object element) {
        if (element instanceof Block) {
            Block parent = (Block) ((Block) element).getParent();
            // A parent that reports isNull marks a top-level block, so the viewer is given null in
            // that case.
            if (parent.isNull())
                return null;

            return parent;
        }
        return null;
    }

    /**
     * Implementation of the
     * <code>ITreeContentProvider</code>method.
     * @see ITreeContentProvider#hasChildren
     */
    public boolean hasChildren(Object element) {
        // This builds the full child array only to test its length.
        if (getChildren(element).length > 0)
            return true;
        return false;
    }

    /**
     * Implementation of the
     * <code>ITreeContentProvider</code>method.
     * @see ITreeContentProvider#getElements
     */
    public Object[] getElements(Object inputElement) {
        if (inputElement instanceof Editor) {
            return ((Editor) inputElement).getChildren();
        }
        return EMPTY_ARRAY;
    }

    /**
     * treeViewer_ is only set by inputChanged, so events must not arrive before an input is set.
     * When lines were modified, every node is expanded before the refresh.
     */
    public void modelChanged(boolean modifiedLines) {
    	if (modifiedLines)
    		treeViewer_.expandAll();
        treeViewer_.refresh();
    }
}
