package uced.ui.swt;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Shell;

/**
 * This is a special implementation of a dialog whose content is generated
 * by an AbstractFolder object.
 */
public class ToolDialog extends MDialog {
	
	/**
	 * The folder to work with to build the content of the dialog.
	 */
	private AbstractFolder folder_;
	
	/**
	 * Create the dialog with the given style and folder.
	 * @param parent parent shell.
	 * @param folder folder.
	 * @param style syle of this dialog.
	 */
	public ToolDialog(Shell parent, AbstractFolder folder, int style) {
		super(parent, style);
		folder_ = folder;
		// folder_ must be assigned before this call because setUpDialog dereferences it. A null
		// folder fails here, and a subclass override of setUpDialog runs before that subclass's
		// own fields are initialized.
		setUpDialog();
	}
	
	/**
	 * Create the dialog with default style and the given folder.
	 * @param parent parent shell.
	 * @param folder folder.
	 */
	public ToolDialog(Shell parent, AbstractFolder folder) {
		this(parent, folder, SWT.NONE);
	}
	
	/**
	 * Set up this dialog and the contents based on the folder.
	 */
	protected void setUpDialog() {
		folder_.setFolderPage(shell);
		folder_.createFolderContent();
	}
}
