/*
 * Editor area for normal use-case descriptions. It installs a NormalUseCaseOutputArea, builds a
 * NormalUseCaseEditor either from a loaded description or empty, and reads and writes descriptions
 * as XML through XmlStream with the normal-use-case converter. It also adds the extension-point
 * and any-extension commands, which popup menu items and the keyboard listener reach. Each
 * insertion goes to the output area, which returns the new line number, and this area then
 * refreshes or moves to that line.
 */
package uced.ui.swt;

import java.io.File;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;

import uced.io.NormalUseCaseDescriptionXmlConverter;
import uced.usecase.description.AbstractUseCaseDescription;
import uced.usecase.description.NormalUseCaseDescription;
import uced.usecase.description.NormalUseCaseEditor;
import uced.usecase.description.UseCaseDescriptionBlock;
import uced.usecase.description.UseCaseEditor;
import uced.util.Block;
import uced.util.ModelDescription;
import uced.util.xml.XmlStream;

public class NormalUseCaseDescriptionEditorArea extends UseCaseDescriptionEditorArea {
	/**
	 * Popup listener bound to one block. On selection it inserts an extension point after that
	 * block.
	 */
	public class AddExtensionPointListener extends BlockOperationListener {
		public AddExtensionPointListener(Block block) {
			super(block);
		}
		public void widgetSelected(SelectionEvent se) {
			addExtensionPointAfterBlock(block_);
		}
	}
	public NormalUseCaseDescriptionEditorArea(Composite parent) {
		super(parent);
		init();
	}
	private void init() {
		showLineHighlight(1);
	}

	protected void buildOutputArea(EditorArea parent) {
		outputArea_ = new NormalUseCaseOutputArea(parent);
	}

	public void createEditorFor(ModelDescription descr) {
		setEditor(new NormalUseCaseEditor((NormalUseCaseDescription)descr));
	}
	public void addNewLine() {
		;
	}
	public void insertExtensionPoint() {
		insertExtensionPointAfter(currentLine_.current());
	}
	private void insertExtensionPointAfter(int lineNum) {
		int newline = ((UseCaseOutputArea)outputArea_).insertExtensionPointAfter(lineNum);
		// A return of zero or less means no line was inserted, so nothing is refreshed.
		if (newline > 0) refreshLine(newline);
	}
	public void insertAnyExtension() {
		// The returned line becomes the current line after the incrementer is updated. The line is
		// then shown, and the folder is told that a command ran.
		int newline = ((UseCaseOutputArea)outputArea_).insertAnyExtension();
		updateIncrementer();
		currentLine_.setCurrent(newline);
		showCurrentLine();
		folder_.commandPerformed(this);
	}
	public void anew() {
		setEditor(new NormalUseCaseEditor());
	}
	public boolean open(File f) {
		XmlStream stream = 
			new XmlStream(new NormalUseCaseDescriptionXmlConverter(),
					      f);
		// When reading fails, the current editor is left as it is and false is returned.
		if (stream.read()) {
			createEditorFor((NormalUseCaseDescription)stream.getObject());
			return true;
		}
		return false;
	}
	public boolean save(File f) {
		XmlStream stream = 
			new XmlStream(new NormalUseCaseDescriptionXmlConverter(),
					      f);
		// Writes the use case held by the current editor, which must be a UseCaseEditor for the
		// cast in getUseCase to hold.
		return stream.write(getUseCase());
	}
	private AbstractUseCaseDescription getUseCase() {
		return ((UseCaseEditor)getEditor()).getUseCase();
	}
	public boolean ximport(File file) {		
		return true;
	}
	protected void createFirstProcedureElementMenu(Menu popup, Block block) {
		MenuItem anItem = createMenuItem(popup, "Add Step");
		anItem.addSelectionListener(new AddTraitFirstProcedureBlockListener(block));
	}
	protected void createMenuForAnyExtension(Menu popup) {
		MenuItem item = createMenuItem(popup, "Add Any-Extension");
		// Default selection is handled the same as a plain selection.
		item.addSelectionListener(new SelectionListener() {
			public void widgetDefaultSelected(SelectionEvent event) {
				widgetSelected(event);
			}
			public void widgetSelected(SelectionEvent event) {
				insertAnyExtension();
			}
		});
	}
	protected void createMenuForExtensionPoint(Menu popup, Block block) {
		MenuItem item = createMenuItem(popup, "Add Extension-Point");
		item.addSelectionListener(new AddExtensionPointListener(block));
	}
	private void addExtensionPointAfterBlock(Block block_) {
		int lineNumber = ((UseCaseDescriptionBlock)block_).getIndexInImage()+1;
		insertExtensionPointAfter(lineNumber);
	}
	protected boolean canHaveExtensionPoint() {
		return true;
	}

}
