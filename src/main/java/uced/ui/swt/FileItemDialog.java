package uced.ui.swt;

import java.io.File;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Shell;

import uced.ui.IFileActionDialog;

/**
 * The instance methods use the shell given at construction; the static methods accept any shell.
 */
public class FileItemDialog implements IFileActionDialog {
	private Shell parent_ = null;
	
	public FileItemDialog(Shell parent) {
		init(parent);
	}
	
	private void init(Shell parent) {
		parent_ = parent;
	}

	public File doOpenDialog() {
		return doOpenDialog(parent_);
	}
	 
	public File doSaveAsDialog() {
		return doSaveAsDialog(parent_);
	}
	  
	public static File doOpenDialog(Shell parent) {
	    FileDialog fileDialog = new FileDialog(parent, SWT.OPEN);
	    // open() returns null when the dialog is cancelled; otherwise the result is rebuilt from the
	    // chosen file name and the filter path.
	    if (fileDialog.open() == null)
	      return null;
	    String fname = fileDialog.getFileName();
	    String path = fileDialog.getFilterPath();
	    // an empty file name gives no file
	    if (fname != null && fname.length() > 0) {
	      // Only one file is returned even when several are selected.
	      return new File(path, fname);
	    }
	    return null;
	}
	  
	public static File doSaveAsDialog(Shell parent) {
	    FileDialog fileDialog = new FileDialog(parent, SWT.SAVE);
	    fileDialog.setText("Save As");
	    if (fileDialog.open() == null)
	      return null;
	    String fname = fileDialog.getFileName();
	    String path = fileDialog.getFilterPath();
	    // an empty file name gives no file
	    if (fname != null && fname.length() > 0) {
	      return new File(path, fname);
	    }
	    return null;
	}

}
