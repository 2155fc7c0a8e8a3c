/*
 * Validates a domain held by a DomainTab and reports progress two ways: text written through a
 * UIInteractor, and units of work on a progress monitor. run stores the monitor and passes the
 * tab's domain to validate. validate first checks the domain as a whole, then checks each numbered
 * line's block against the domain. It marks the domain validated only if the inherited error flag
 * is still false at the end.
 */
package uced.domain;

import java.lang.reflect.InvocationTargetException;

import org.eclipse.core.runtime.IProgressMonitor;

import uced.parser.IncorrectElementException;
import uced.ui.UIInteractor;
import uced.ui.swt.DomainTab;
import uced.util.ModelValidator;

/**
 * 
 * Validator for domains
 */
public class DomainValidator extends ModelValidator {

	public DomainValidator(DomainTab t) {
		super(t);
	}
	
	/**
	 * This method is called when validating a domain. 
	 */
	public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
		monitor_ = monitor;
		
		validate(((DomainTab)tab_).getDomain());
	}


	private void validate(Domain d) 
							throws InvocationTargetException, InterruptedException 
		{

		UIInteractor uiInterf_ = new UIInteractor(tab_);

		uiInterf_.writeText("Validating domain "); 
		error = false;
		int nnodes = d.numberOfLines();
		
		// There is one unit for the whole-domain check plus one per line, so a 4-line domain gives
		// a 5-unit task, and each worked(1) below consumes one.
		monitor_.beginTask("Validating Domain", nnodes + 1);
		

		// Top-level validation

		String line = "domain";
		try {
			d.checkDomain();
		}
		catch (IncorrectElementException in){
			errorFound(line, uiInterf_, in);
		}
		catch (Exception e){
			errorFound(line, uiInterf_);
		}
		
		// A dot is written for each passing step only while no error has been seen, so after the
		// first error no more dots appear.
		if (!error) uiInterf_.writeText(".");
		monitor_.worked(1);


		// Lines validation

		for (int i=1; i<=nnodes; i++) {
			// Lines are numbered from 1 to nnodes inclusive.
			DomainBlock node = (DomainBlock)d.getBlockAtLine(i);
			line = node.toString();
			
			
			// check Elements of line with respect to domain 
			try {
				node.checkWithDomain(d);
				if (!error) uiInterf_.writeText(".");
			}
			catch (IncorrectElementException in){
				// For a domain rule failure the message shows the block's hierarchy on a new line
				// instead of the line text.
				errorFound( "\n" + node.showHierarchy(1), uiInterf_, in);
			}
			catch (Exception e){
				errorFound(line, uiInterf_);
			}

			monitor_.worked(1);
		}
		if (!error) {
			uiInterf_.writeText("done ");
			uiInterf_.newLine();
			d.setValidated(); // Set the validated flag to true
	  	}
	  	
	}
	
}
