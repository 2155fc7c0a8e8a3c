/*
 * A Part is a container block whose content is a PartProcedure made from the parent procedure's
 * use case description. It builds PartStep and PartRepeatBlock children bound to itself and passes
 * child-acceptance checks to that content. Its label is PART plus its number index in the
 * enclosing procedure.
 */
package uced.usecase.description;

import java.util.Iterator;

import uced.domain.Domain;
import uced.parser.IncorrectElementException;
import uced.usecase.UseCaseModel;
import uced.util.Block;
import uced.util.BlockNumberSystem;

public class Part extends AbstractContainerProcedureBlock {

    private static String DEFAULT_NAME = " At Extension Point";
    private final String PART = "PART  ";
	
    public Part(AbstractProcedure parent) {
	this(DEFAULT_NAME, parent);
    }
	
    public Part(String name, AbstractProcedure parent) {
	super( name,  parent);
	content_ = new PartProcedure(parent.getUsecaseDescription());
    }
	
    /**
     * Skips leading words equal to at, extension or point in any case, and empty tokens from extra
     * spaces, then joins the remaining non-empty words with single spaces. For example "At
     * Extension Point  Pay Later" gives "Pay Later", and the default name gives an empty string.
     */
    public String getExtensionPointName(){
	String value = getValue();
	// lose the 'AT extension point' bit.
	String[] names = value.split(" ");
	int i;
	for (i = 0; i < names.length; i++)
	    if ((names[i].equalsIgnoreCase("at")) || 
		(names[i].equalsIgnoreCase("extension")) ||
		(names[i].equalsIgnoreCase("point")) ||
		(names[i].equals("")))
		continue; // try again on the next one!
	    else
		break;
			
	StringBuffer sb = new StringBuffer();
	for (; i<names.length; i++) {
	    if (!names[i].equals("")) {
		sb.append(names[i]);
		sb.append (" ");
	    }
	}
	return sb.toString().trim();
    }

	
	
    protected Step createIndentChild(Part oldMe, Part newParent) {
	return newParent.createStep(oldMe.getValue());
    }

    public Step createStep(String name){
	return new PartStep(name, this);
    }

    public Block createRepeatBlock(){
	return new PartRepeatBlock(this);
    }

    public RepeatBlock addRepeatBlock(String name) {
	RepeatBlock rblock  = new PartRepeatBlock(this);
	content_.addChild(rblock);
	return rblock;
    }
	
    public UseCaseDescriptionBlock createNextBlock(){
	return new Part(procedure_);
    }

    public boolean canAddChild(Block b){
	return content_.canAddChild(b);
    }

    public StringBuffer getLabel(){
	return new StringBuffer(PART + BlockNumberSystem.getNumberIndex(procedure_, this));
    }
	
    /**
     * Each child runs its own domain check in order, so the first child that throws stops the
     * walk.
     */
    public void checkWithDomain(Domain d, UseCaseModel ucm) throws IncorrectElementException {
	// there is no text to check.
	Iterator childs = getChildren();
	while (childs.hasNext()) {
	    UseCaseDescriptionBlock child = (UseCaseDescriptionBlock)childs.next();
	    child.checkWithDomain(d,ucm);
	}
		
    }
}
