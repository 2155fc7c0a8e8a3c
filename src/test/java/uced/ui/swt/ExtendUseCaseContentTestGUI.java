/*
 * Builds an ExtendUseCaseEditor holding an extend use case titled through the "Title" trait. The
 * use case has two parts, one per extension point phrase, each with one logging step, ready for
 * GUI tests.
 */
package uced.ui.swt;

import uced.usecase.description.ExtendUseCaseDescription;
import uced.usecase.description.ExtendUseCaseEditor;
import uced.usecase.description.Part;

public class ExtendUseCaseContentTestGUI {
  
  public static ExtendUseCaseEditor buildEditor() {
    ExtendUseCaseEditor editor = new ExtendUseCaseEditor();
    
    // The editor creates its own description, which is filled in place here.
    ExtendUseCaseDescription usecase = (ExtendUseCaseDescription) editor.getUseCase();
    
    usecase.setTrait("Title","Login Secure");
    
    Part part1 = usecase.addPart("At extension point card inserted");
    part1.addStep("System log transaction");
    Part part2 = usecase.addPart("At extension point pin entered");
    part2.addStep("System log transaction");

    return editor;
  }
}
