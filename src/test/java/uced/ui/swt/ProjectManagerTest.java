/*
 * Builds a shell holding a UseCaseModelEditorArea and a ProjectManager, which adds the File menu.
 * It runs a new, edit, save as, new, open and save cycle on a temporary file, then checks that
 * opening a missing file returns false.
 */
package uced.ui.swt;

import java.io.File;

import junit.framework.TestCase;

import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

import uced.usecase.UseCaseModelEditor;

/**
 * The simple use case model editor window: its File menu's manager over the editor area.
 */
public class ProjectManagerTest extends TestCase {

	public void test_newEditSaveAsOpen() throws Exception {
		Shell shell = new Shell(Display.getDefault());
		shell.setLayout(new FillLayout());
		UseCaseModelEditorArea area = new UseCaseModelEditorArea(shell);
		ProjectManager manager = new ProjectManager(shell, area);
		assertEquals("File", shell.getMenuBar().getItem(0).getText());
		manager.anew();
		UseCaseModelEditor editor = (UseCaseModelEditor) area.getEditor();
		editor.addActor();
		// The line at index numberOfLines() is renamed Clerk; after the save and reopen, the model
		// must report Clerk as an actor.
		editor.updateLine(editor.numberOfLines(), "Clerk");
		File file = File.createTempFile("uced", ".ucm");
		file.deleteOnExit();
		assertTrue(manager.saveAs(file));
		manager.anew();
		// Opening after anew proves the actor came from the file and not from the model still in
		// memory.
		assertTrue(manager.open(file));
		assertTrue(((UseCaseModelEditor) area.getEditor()).getUseCaseModel().isActor("Clerk"));
		assertTrue(manager.save());
		assertFalse(manager.open(new File(file.getPath() + ".missing")));
		shell.dispose();
	}
}
