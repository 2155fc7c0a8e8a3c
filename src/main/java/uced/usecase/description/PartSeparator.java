/*
 * Separator with a fixed title that inserts blocks at index 0 of its procedure, so a new block
 * sits right after it; a supplied block is inserted only when it is a Part.
 */
package uced.usecase.description;

public class PartSeparator extends Separator {

	static String value = "EXTENSION USE CASE PARTS";

	public PartSeparator(AbstractProcedure procedure){
		super(value, procedure);
	}

	public UseCaseDescriptionBlock insertBlockAfter(){
		UseCaseDescriptionBlock newChild = procedure_.createFirstBlock();
		procedure_.insertChildAtIndex(newChild,0);
		return newChild;
	}
	
	public UseCaseDescriptionBlock insertBlockAfter(UseCaseDescriptionBlock newChild){
		if (newChild instanceof Part) {
		    procedure_.insertChildAtIndex(newChild,0);		    
		}
		return newChild;
	}
}
