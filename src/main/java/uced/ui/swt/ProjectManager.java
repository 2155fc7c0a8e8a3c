/*
 * Links the File menu to the editor area. It builds a ProjectMenu on the parent's shell, forwards
 * new, open, save and import to the editor area, and remembers the file from the last successful
 * open or save-as for plain Save to use.
 */
package uced.ui.swt;

import java.io.File;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;

public class ProjectManager {
	private ProjectMenu ucMenu_;
	private File currentFile_;
	private EditorArea editorArea_;
	private Composite parent_;
	public ProjectManager(Composite parent, EditorArea edArea) {
		init(parent, edArea);
	}
	private void init(Composite parent, EditorArea area) {
		parent_ = parent;
		// parent_ must be set first, because ProjectMenu's constructor reaches the shell through
		// getShell().
		ucMenu_ = new ProjectMenu(this);
		editorArea_ = area;
	}
	public ProjectMenu getUcMenu() {
		return ucMenu_;
	}
	public Composite getParent() {
		return parent_;
	}
	public Shell getShell() {
		return parent_.getShell();
	}
	public void exit() {
		// Ends the JVM at once, without any save prompt.
		System.exit(0);
	}
	public void anew() {
		editorArea_.anew();
	}
	public boolean open(File f) {
		if (editorArea_.open(f)) {
			// The file is remembered only when the editor area reports a successful open.
			currentFile_ = f;
			return true;
		}
		return false;
	}
	public boolean save() {
		// currentFile_ stays null until an open or saveAs succeeds. anew does not reset it, so
		// Save after New targets the previously used file.
		return (editorArea_.save(currentFile_));
	}
	public boolean saveAs(File saveAs) {
		if (editorArea_.save(saveAs)) {
			currentFile_ = saveAs;
			return true;
		}
		return false;
	}
	public boolean ximport(File file) {
		return editorArea_.ximport(file);
	}

}
