package uced.ui.swt;

import java.io.File;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Menu;

import uced.io.ExtendUseCaseDescriptionXmlConverter;
import uced.usecase.description.AbstractUseCaseDescription;
import uced.usecase.description.ExtendUseCaseDescription;
import uced.usecase.description.ExtendUseCaseEditor;
import uced.usecase.description.UseCaseEditor;
import uced.util.Block;
import uced.util.ModelDescription;
import uced.util.xml.XmlStream;

/**
 * This class defines and implements ExtendUseCaseDescriptionEditorArea,
 * an area to edit extend use case descriptions.
 *
 */
public class ExtendUseCaseDescriptionEditorArea extends UseCaseDescriptionEditorArea {

  /**
   * Create a new extend use case editor area
   * @param parent the composite that holds this area
   */
  public ExtendUseCaseDescriptionEditorArea(Composite parent) {
    super(parent);
    init();
  }

  private void init() {
    showLineHighlight(1);
  }

  public void createEditorFor(ModelDescription descr) {
    // Throws ClassCastException for any description that is not an ExtendUseCaseDescription.
    setEditor(new ExtendUseCaseEditor((ExtendUseCaseDescription) descr));
  }
  
  protected void buildOutputArea(EditorArea parent) {
    outputArea_ = new ExtendUseCaseOutputArea(parent);
  }

  public void anew()
  {
  }

  public boolean open(File fileToOpen )
  {
    XmlStream stream = new XmlStream(new ExtendUseCaseDescriptionXmlConverter(),
      fileToOpen);
    // The editor is replaced only after a successful read, so a failed open leaves the current
    // description in place.
    if (stream.read()) {
      createEditorFor((ExtendUseCaseDescription) stream.getObject());
      return true;
    } else
      return false;
  }

  public boolean save(File fileToSaveAs)
  {
    XmlStream stream =
      new XmlStream(
        new ExtendUseCaseDescriptionXmlConverter(),
        fileToSaveAs);
    // Writes the description held by the current editor, so unsaved edits in it are included.
    return stream.write(getUseCase());
  }
  
  private AbstractUseCaseDescription getUseCase() {
    return ((UseCaseEditor) getEditor()).getUseCase();
  }
  
  public boolean ximport(File fileToImport) {
    // Import is not supported, so it always reports failure.
    boolean result = false; 
    return result;
  }

  protected void createFirstProcedureElementMenu(Menu popup, Block block) {
    // The listener is bound to the block the menu was built for.
    createMenuItem(popup,"Add Part").addSelectionListener(
                                                                          new AddTraitFirstProcedureBlockListener(block)
                                                          );
  }

  protected boolean canHaveExtensionPoint() {
    // False means extend use cases cannot declare extension points in this area.
    return false;
  }
  
}
