/*
 * Declares two dialogs, each returning a File chosen for opening or for saving under a new name.
 */
package uced.ui;

import java.io.File;

public interface IFileActionDialog
{
	public File doOpenDialog();
	public File doSaveAsDialog();
}
