/*
 * Unnumbered marker block in a procedure that cannot be indented or outdented and is never checked
 * against the domain. Equality and hashing combine the marker's text with the use case that owns
 * its procedure.
 */
package uced.usecase.description;

import uced.domain.Domain;
import uced.parser.IncorrectElementException;
import uced.usecase.UseCaseModel;
import uced.util.Block;

/**
 * Extension points mark the boundary between normal flow and
 * an alternative flow.
 */
public class ExtensionPoint extends AbstractProcedureBlock {
	
	/**
	 * Appended after preLabel() to build the label, so every extension point shows this same fixed
	 * suffix.
	 */
	private String EXTENSIONPOINT = "ExtensionPoint==> ";
	
	public ExtensionPoint( AbstractProcedure parent ) {
		super(parent);
	}
	
	public ExtensionPoint( String value, AbstractProcedure parent ) {
		super(value,parent);
	}
	
	public Block indent() {
		return NullUseCaseDescriptionBlock.getDefault();
	}
	
	public Block outdent() {
		return NullUseCaseDescriptionBlock.getDefault();	
	}
	
	public boolean isNumbered() {
		return false;
	}
		
	public UseCaseDescriptionBlock createNextBlock() {
		// The new step is made by the previous sibling; when there is none, the parent's
		// node-before-first does it, so the new block matches the flow around the marker.
		UseCaseDescriptionBlock brother = (UseCaseDescriptionBlock) getBrotherBeforeMe();
		if (brother == NullUseCaseDescriptionBlock.getDefault()) {
			brother = ((UseCaseDescriptionBlock) getParent()).determineNodeBeforeFirst();
		}
		UseCaseDescriptionBlock newChild = brother.createNextBlock();
		return newChild;
	}
	
	public StringBuffer getLabel() {
		return new StringBuffer(preLabel() + EXTENSIONPOINT);
	}
	
	public void checkWithDomain(Domain d, UseCaseModel ucm)
		throws IncorrectElementException {
	}
	
	public int hashCode() {
		return getValue().hashCode()+procedure_.usecase_.hashCode();
	}

	public boolean equals(Object o) {
		if (!(o instanceof ExtensionPoint)) return false;
		ExtensionPoint ep = (ExtensionPoint)o;
		if (!getValue().equals(ep.getValue()) ||
		  !procedure_.usecase_.equals(ep.procedure_.usecase_))	 {
		  return false;
		}
		return true;
	}

}
