/*
 * Builds a sample login use case in a fresh NormalUseCaseEditor: titled traits, six steps, three
 * extensions with actions or a redirect, then prints each element of the editor's text image and
 * returns the editor. It has one static method and keeps no state between calls, so each call
 * yields an independent editor.
 */
package uced.ui.swt;

import java.util.Iterator;

import uced.usecase.description.NormalUseCaseDescription;
import uced.usecase.description.NormalUseCaseEditor;

/**
 * Tester for the UseCaseContent class.
 */
public class UseCaseContentTestGUI {
	
	public static NormalUseCaseEditor buildEditor() {
	    
	    NormalUseCaseEditor editor = new NormalUseCaseEditor();
	    NormalUseCaseDescription usecase = (NormalUseCaseDescription)editor.getUseCase();
	    usecase.setTrait("Title", "User Login");
	    usecase.setTrait("Scope", "Patient Moitoring System");
	    usecase.setTrait("Level", "Sub function");
	    usecase.setTrait("Primary Actor", "User (e.g. Doctor, Nurse)");
	    usecase.setTrait("Participants", "User");    
	    usecase.setTrait("Goal", "A User wants to use a PM system to perform an activity such as admitting a patient or changing system paramters");
	    usecase.setTrait("Precondition", "System is ON AND NO user is logged in AND NO card is inserted");
	    usecase.setTrait("Minimal Guarantee", "User is logged in");
	    usecase.addStep("User inserts a Card");
	    usecase.addStep("System asks for Personal Identification Number (PIN)");
	    usecase.addStep("User types PIN");
	    usecase.addStep("System validates USER identification");
	    usecase.addStep("System displays a welcome message to User");
	    usecase.addStep("System ejects Card");
	    
	    // Extensions and their actions are added only after all six steps exist.
	    usecase.addExtension(1,"Card is not regular");
	    usecase.addAction(1,1,"System emits alarm");
	    usecase.addAction(1,1,"System ejects Card");
	    		    
	    usecase.addExtension(4,"User identification is invalid AND User number of attempts is less than 4");
	    usecase.addRedirect(4,1,2);
	
	    usecase.addExtension(4,"User identification is invalid AND User number of attempts is equal to 4");
	    usecase.addAction(4,2,"System emits alarm");
	    usecase.addAction(4,2,"System ejects Card");
	
		// Each element of the image is printed through its toString, one per output line, so the
		// console shows the text form of the built use case.
		Iterator i = editor.toText().iterator();
		while (i.hasNext()) {
			System.out.println(i.next().toString());
		} 
		// The same editor is returned after printing, so a caller can use it for further testing.
		return editor;
	}
}
