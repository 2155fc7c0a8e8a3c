/*
 * Abstract model block for one use case. Its block value is the use case's name. It holds a
 * description, which is the shared NullUseCaseDescription until a real one is set, and its
 * children are include, extend and precede relation blocks. Validity, step lookup, HTML export and
 * redirects are handed to the description. Validity also requires every included use case to be
 * valid. The parent must be a UseCaseModel, because renaming notifies that model through a cast.
 */
package uced.usecase;

import java.io.FileWriter;
import java.io.IOException;
import java.util.Iterator;

import uced.domain.Domain;
import uced.parser.IncorrectElementException;
import uced.usecase.description.AbstractUseCaseDescription;
import uced.usecase.description.NullUseCaseDescription;
import uced.usecase.description.Step;
import uced.usecase.description.UCOperation;
import uced.usecase.description.UseCaseDescription;
import uced.util.Block;
import uced.util.NullBlock;
import uced.util.Vector;

public abstract class UseCase extends AbstractUseCaseModelBlock{
	
	public static String DEFAULT_NAME="New";
	/**
	 * Set only by setAsIncludedUC; nothing in this class clears it again.
	 */
	protected boolean included_uc=false;
	protected UseCaseDescription description__;
	
	public UseCase(String name) {
		super(name);
		// This is the null description, and canForward and canBackward test for it by identity.
		description__=NullUseCaseDescription.getInstance();
	}

	public UseCase(String name, AbstractUseCaseDescription descr){
		super(name);
		description__=descr;
	}

	/**
	 * Return the name of the use case
	 * @return the name of the use case i.e. the value of this block.
	 */
	public String getName() { 
		return getValue();
	}
	
	/**
	 * Is the Use Case Valid?
	 */
	public boolean isValid(){
		// Valid only when the own description is valid and every include relation's target is
		// valid. An invalid target makes this use case invalid too.
		if (description__.isValid() && includedValid()){
			return true;
		}else{
			return false;
		}
	}
	
	private boolean includedValid(){
		Iterator i = getIncludeRelations().iterator();
		while (i.hasNext()){
			IncludeRelation rel=(IncludeRelation) i.next();
			// Stops at the first included target that is not valid.
			if (!rel.target_.isValid()) return false;
		}
		return true;
	}

    public void setValidity(boolean valval){
        description__.setValidity(valval);
    }
    
	/**
	 * Changes the Name of this UseCase
	 * @param name	the new name for this UseCase
	 */
	public void setName(String name) {
		// The value changes before the notification, so the model already sees the new name.
		// ucModel() casts getParent(), so calling this on a use case with no UseCaseModel parent
		// fails.
		setValue(name);
		
		//Notify the model that the name of this UC changed
		ucModel().useCaseNameChanged();
	}
	
	public void setAsIncludedUC(){
		included_uc=true;
	}
	
	public boolean includedUC(){
		return included_uc;
	}
	
	
	/**
	 * Set the trait "Title" of the UseCase.
	 */
	public void setTitle(String newTitle){
		// With the null description the title is silently dropped.
		if (description__ instanceof AbstractUseCaseDescription) {
			((AbstractUseCaseDescription)description__).setTitle(newTitle);
		}
	}
	
	public UseCaseModel ucModel(){
		return (UseCaseModel)getParent();
	}
    
    public Step getStep(int stepNumber){
        // The cast needs a real AbstractUseCaseDescription; on the null description it throws
        // ClassCastException.
        return ((AbstractUseCaseDescription)description__).getStep(stepNumber);
    }

	/**
	 * can only forward if the use case has no description
	 */
	public final boolean canForward() {
		// Identity check against the singleton. Once any real description is attached, the use
		// case can no longer move forward or backward.
		if (description__ == NullUseCaseDescription.getInstance()) return true;
		return false;
	}
	/**
	 * can only backward if the use case has no description
	 */
	public final boolean canBackward() {
		if (description__ == NullUseCaseDescription.getInstance()) return true;
		return false;
	}
	/**
	 * Copies the value and the description of this use case.
	 */
	public final Block copy() {
		// createBlock must return a UseCase for the cast. Only the name and a copy of the
		// description carry over; relation children are not copied here.
		UseCase copy = (UseCase)this.createBlock();
		copy.setValue(getValue());
		// The description is copied rather than shared, and setDescription points the copy back at
		// the new use case.
		UseCaseDescription descr = description__.copy();
		copy.setDescription(descr);
		return copy;
	}
	
	public UseCaseDescription getDescription(){
		return description__;
	}
	
	public void setDescription(UseCaseDescription descr){
		// The back-link is set before the description is stored, so the description always knows
		// its owner.
		descr.setUseCase(this);
		description__=descr;
	}
    
	
    
    public int getNumberOfProcedureLines(){
        return description__.numberOfProcedureLines();
    }
    

	public UseCaseModelBlock addIncludeRelation(String value) {
		UseCaseModelBlock newChild = new IncludeRelation(value);
		addChild(newChild);
		return newChild;
	}
	
	public UseCaseModelBlock addPrecedeRelation(String value) {
		UseCaseModelBlock newChild = new PrecedeRelation(value);
		addChild(newChild);
		return newChild;
	}

	public UseCaseModelBlock addExtendRelation(String value) {
		UseCaseModelBlock newChild = new ExtendRelation(value);
		// Only this adder checks whether addChild accepted the child. If it did not, the shared
		// NullBlock default is returned instead of the unattached relation.
		if (addChild(newChild)) return newChild;
		return (UseCaseModelBlock) NullBlock.getDefault();
	}

	/**
	 * Collects extend and include children only; precede relations are left out here.
	 */
	public Vector getRelations(){
		Vector relations = new Vector();
		Iterator i = getChildren();
		while (i.hasNext()){
			UseCaseModelBlock b = (UseCaseModelBlock)i.next();
			if (b instanceof ExtendRelation
				|| b instanceof IncludeRelation){
				relations.add(b);
			}
		}
		return relations;
	}

	public Vector getExtendRelations(){
		Vector relations = new Vector();
		Iterator i = getChildren();
		while (i.hasNext()){
			UseCaseModelBlock b = (UseCaseModelBlock)i.next();
			if (b instanceof ExtendRelation){
				relations.add(b);
			}
		}
		return relations;
	}
	
	public Vector getIncludeRelations(){
		Vector relations = new Vector();
		Iterator i = getChildren();
		while (i.hasNext()){
			UseCaseModelBlock b = (UseCaseModelBlock)i.next();
			if (b instanceof IncludeRelation){
				relations.add(b);
			}
		}
		return relations;
	}


	public boolean hasIncludeRelationTo(String name){
		Iterator i = getChildren();
		while (i.hasNext()){
			UseCaseModelBlock b = (UseCaseModelBlock)i.next();
			if (b instanceof IncludeRelation){
				IncludeRelation inc=(IncludeRelation)b;
				// The match ignores case, so a relation to "Login" counts for
				// hasIncludeRelationTo("login").
				if (inc.getValue().equalsIgnoreCase(name)){
					return true;
				}
			}
		}
		return false;
	}
	public boolean hasPrecedeRelationTo(String name){
		Iterator i = getChildren();
		while (i.hasNext()){
			UseCaseModelBlock b = (UseCaseModelBlock)i.next();
			if (b instanceof PrecedeRelation){
				PrecedeRelation prec=(PrecedeRelation)b;
				if (prec.getValue().equalsIgnoreCase(name)){
					return true;
				}
			}
		}
		return false;
	}
	
	public void checkWithModel(Domain d,UseCaseModel ucm)throws IncorrectElementException{
		// A use case without a description has nothing to check against the domain.
		if (description__ instanceof NullUseCaseDescription) return;
		((AbstractUseCaseDescription)description__).checkWithDomain(d,ucm);
	}

	public Vector getUseCaseElements(){
		Vector elements=new Vector();
		// Copies the description's elements into a new uced.util.Vector. Like getStep, it needs a
		// real AbstractUseCaseDescription.
		Iterator i = ((AbstractUseCaseDescription)description__).getUseCaseElements().iterator();
		while(i.hasNext()) elements.add(i.next());
		return elements;
	} 
	
	/**
	 * The hash follows the name, so after setName the use case hashes differently. A copy hashed
	 * under the old name is then no longer found in a hash-based collection.
	 */
	public int hashCode(){
		return getName().hashCode();
	}
    
    public void htmlExportDescription(FileWriter writer) throws IOException{
        description__.htmlExportDescription(writer);
    }

	public UCOperation createRedirectTo(String stepLabel){
		return description__.createRedirectTo(stepLabel);
	}
    
}
