/*
 * Keeps a use case description as a set of traits (a Description) plus a procedure tree, and
 * maintains image_, a flat list of blocks where list position plus one is the line number shown to
 * the editor. The edit entry points (setTrait, the insert methods, addChildToBlock,
 * removeChildFromBlock, deleteLine) change the model and then call the subclass's updateImage, so
 * that getBlockAtLine and getLineOfBlock see the new layout. Line-based calls are 1-based and
 * return -1, or the shared null block, when a line or block is not found. checkWithDomain and the
 * setters toggle the validity and saved flags.
 */
package uced.usecase.description;

import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.Iterator;

import uced.domain.Domain;
import uced.parser.IncorrectElementException;
import uced.usecase.UseCase;
import uced.usecase.UseCaseModel;
import uced.util.Block;
import uced.util.BlockContent;
import uced.util.BlockNumberSystem;
import uced.util.Editor;
import uced.util.NumberIndex;
import uced.util.Unit;
import uced.util.Vector;

public abstract class AbstractUseCaseDescription implements UseCaseDescription{

	protected Description description_;
	protected AbstractProcedure procedure_;
	protected BlockContent procedureContent_;
	/**
	 * Flat, ordered list of the blocks shown as lines; it is rebuilt by updateImage, only read in
	 * this class, and it is what every line number refers to.
	 */
	protected Vector image_;
	protected UseCaseEditor editor_;
	protected UseCase usecase_;
	/**
	 * A variable for the current state of the UCDescription
	 */
	protected boolean isValid_ = false, isSaved_ = false;

	/**
	 * Shared null-object block that getBlockAtLine returns instead of null for an out-of-range
	 * line.
	 */
	protected UseCaseDescriptionBlock NULL_BLOCK;

	public AbstractUseCaseDescription() {
		NULL_BLOCK = NullUseCaseDescriptionBlock.getDefault();
		description_ = new Description(this);
		image_ = new Vector();
		usecase_ = null;
		// init runs before updateImage so the subclass can set up its procedure before the first
		// image is built.
		init();
		updateImage();
	}
	public AbstractUseCaseDescription(UseCase usecase) {
		NULL_BLOCK = NullUseCaseDescriptionBlock.getDefault();
		description_ = new Description(this, usecase.getName());
		image_ = new Vector();
		usecase_ = usecase;
		init();
		updateImage();
	}

 	public void setUseCase(UseCase useCase) {
 		usecase_ = useCase;
 		setTitleIfnotSet(usecase_.getName());
 	}

 	public UseCase getUseCase() {
 		return usecase_;
 	}

 	public void setEditor(Editor editor){
		editor_ = (UseCaseEditor)editor;
	}

	public void addDefaultFirstNode() {
		//default implementation does nothing
	}

	protected abstract void init();

	public void setProcedure_(AbstractProcedure procedure_) {
		this.procedure_ = procedure_;
		// Unlike setProcedure, this also wraps the procedure in a BlockContent but does not
		// reassign the children's procedure.
		procedureContent_ = new BlockContent(procedure_);
	}

	public Step getStep(int stepNumber) {
		return procedure_.getStep(stepNumber);
	}

	/**
	 * Builds a fresh instance of the same concrete class and copies each trait by property and
	 * value. It deep-copies the procedure through its copy method, points that copy back at the
	 * new description and rewires its children before building the image; the use case reference
	 * is not carried over.
	 */
	public UseCaseDescription copy() {
		AbstractUseCaseDescription descr = (AbstractUseCaseDescription) createDescription();
		Iterator i = description_.getTraits();
		Trait t;
		while(i.hasNext()) {
			t = (Trait)i.next();
			descr.description_.setTrait(t.getProperty(), t.getValue());
		}
		AbstractProcedure proc = (AbstractProcedure) procedure_.copy();
		proc.setUseCaseDescription(descr);
		descr.setProcedure(proc);
		descr.updateImage();
		return descr;
	}

	protected UseCaseDescription createDescription() {
		try {
			// Reflectively calls the first declared constructor with no arguments; an
			// instantiation, access or constructor failure surfaces as IllegalArgumentException.
			return((UseCaseDescription)getClass().getDeclaredConstructors()[0].newInstance());
		} catch(InstantiationException | IllegalAccessException | InvocationTargetException e) {
			throw new IllegalArgumentException("There's a bug in my bucket dear lyza");
		}
	}

	public AbstractProcedure getProcedure_() {
		return procedure_;
	}

	/**
	 * Points every direct child block at proc; procedureContent_ is left unchanged here.
	 */
	public void setProcedure(AbstractProcedure proc) {
		procedure_ = proc;
		Iterator i = proc.getChildren();
		AbstractProcedureBlock ch;
		while(i.hasNext()) {
			ch = (AbstractProcedureBlock)i.next();
			ch.setProcedure_(proc);
		}
	}

	public Description getDescription_() {
		return description_;
	}

	public void setDescription_(Description descr) {
		description_ = descr;
	}

	public final void setTrait(String key, String value) {
		description_.setTrait(key, value);
		updateImage();
	}

	public final String getTrait(String property) {
		return description_.getTraitValue(property);
	}

	public final Trait getTraitBlock(String property) {
		return description_.getTraitBlock(property);
	}

	public final Iterator getProperties() {
		return description_.getProperties();
	}

	public final Iterator getTraits() {
		return description_.getTraits();
	}

	public final Iterator getProcedureElements() {
		return procedure_.getChildren();
	}

	public abstract boolean canAddExtensionPoint();

	protected abstract boolean canInsertExtensionPointAt(int lineNumber);

	public final boolean canInsertBlockAfterLine(int lineNumber) {
		// The range starts at 0, whereas getBlockAtLine accepts lines from 1.
		return NumberIndex.isWithinLimits(lineNumber, 0, numberOfLines());
	}

	public abstract boolean canInsertExtensionPoint(int position);

	public final int insertBlockAfterLine(int lineNumber) {
		if(!canInsertBlockAfterLine(lineNumber)) return -1;

		UseCaseDescriptionBlock currentBlock = (UseCaseDescriptionBlock)getBlockAtLine(lineNumber);
		UseCaseDescriptionBlock newChild = currentBlock.insertBlockAfter();
		
		// The returned line is looked up only after updateImage has rebuilt the image, so it
		// reflects the new block's final position.
		updateImage();
		return getLineOfBlock(newChild);
	}

	//TODO: Rename to reflect this is an UndoableEdit
	public int insertBlockAfterLine(int lineNumber, Block newChild) {
		if(!canInsertBlockAfterLine(lineNumber)) return -1;

		UseCaseDescriptionBlock currentBlock = (UseCaseDescriptionBlock)getBlockAtLine(lineNumber);
		// A null-object result means the block refused the insertion; this is reported as -1
		// without rebuilding the image.
		if(currentBlock.insertBlockAfter((UseCaseDescriptionBlock)newChild).isNull() ) return -1;

		updateImage();
		return getLineOfBlock((UseCaseDescriptionBlock)newChild);
	}

	public int addChildToBlock(Block parent, Block newChild) {
		// Both the capability check and the actual add must succeed; otherwise -1 is returned and
		// the image is left as it was.
		if(!parent.canAddChild(newChild)) return -1;
		if(!parent.addChild(newChild)) return -1;

		updateImage();
		return getLineOfBlock((UseCaseDescriptionBlock)newChild);
	}

	//TODO: Rename to reflect this is an UndoableEdit
	public int removeChildFromBlock(Block parent, Block newChild) {
		parent.removeChild(newChild);
		
		//TODO: Only call when needed - in constructor and in insert/delete
		updateImage();
		// Returns the parent's line in the rebuilt image, or -1 if the parent no longer appears in
		// it.
		return getLineOfBlock((UseCaseDescriptionBlock)parent);
	}

	public abstract int insertExtensionPointAfterLine(int lineNumber);

	public abstract int insertAnyExtension();
	/**
	 * Returns the number of lines in the usecase description
	 */
	public final int numberOfLines() {
		return image_.size();
	}
	
	/**
	 * Returns the number of lines in the usecase description procedure
	 */
	public final int numberOfProcedureLines(){
		// Counts every image line not taken by a trait; for example, 10 image lines with 3 traits
		// give 7.
		return numberOfLines() - description_.numberOfTraits();
	}

	public abstract boolean isIdenticalContentTo(Object other);

	protected boolean isIdentical(Object obj){
		// The cast is unchecked, so obj must be an AbstractUseCaseDescription; two descriptions
		// match only when both their traits and their procedures have identical content.
		AbstractUseCaseDescription usecase = (AbstractUseCaseDescription)obj;
		if(!description_.isIdenticalContentTo(usecase.description_)){
			return false;
		}
		if(!procedure_.isIdenticalContentTo(usecase.procedure_)){
			return false;
		}
		return true;
	}

	/**
	 * Returns the NumberSystem NumberIndex of the block at the specified
	 * lineNumber.
	 */
	protected final NumberIndex getNumberIndex(int lineNumber) {
		UseCaseDescriptionBlock lookingFor = (UseCaseDescriptionBlock)getBlockAtLine(lineNumber);

		// A trait's index comes from its child index converted by NumberIndex.numberOf; every
		// other block is numbered by BlockNumberSystem within the procedure.
		if(lookingFor instanceof Trait) {
			NumberIndex ni = new NumberIndex();
			return ni.next(NumberIndex.numberOf(lookingFor.getIndex()));
		}
	    return BlockNumberSystem.getNumberIndex(procedure_, lookingFor);
	}

 	/**
 	 * Returns the child of parent with the given number, where number follows
 	 * the NumberSystem numbering rather than the child index.
 	 */
	protected final Block getChild(Block parent, int number) {
		int index = NumberIndex.indexOf(number);

		return parent.getChildAtIndex(index);
	}

	/**
	 * Returns true if the trait has already been set
	 */
	protected final boolean isTraitSet(String property) {
		return description_.isTrait(property);
	}

	public final int getLineOfBlock(UseCaseDescriptionBlock newChild) {
		if (!image_.contains(newChild)) return -1;
		//returns position in the vector + 1
	    return (image_.indexOf(newChild) + 1);
	}

	//TODO: Rename to reflect this is an UndoableEdit
	public int deleteLine(int lineNumber) {
		UseCaseDescriptionBlock currentBlock = (UseCaseDescriptionBlock)getBlockAtLine(lineNumber);
		currentBlock.delete();
		
		//TODO: Only call when needed - in constructor and in insert/delete
		updateImage();
	    return lineNumber - 1;
	}

	public Vector getTextContent() {
		return image_;
	}

	/**
	 * Updates the text Image with any change made to the usecase's model
	 * or condition.
	 */
	public abstract void updateImage();

	public abstract UseCaseDescriptionBlock firstProcedureBlock();
	/**
	 * Looks up the part with the given extension point name in the procedure.
	 */
	public Part findPart(String extp) {
		// Works only when the procedure is an ExtendProcedure; any other procedure type causes a
		// ClassCastException.
		return ((ExtendProcedure) procedure_).findPart(extp);
	}

	/**
	 * TODO: determine whether this method is necessary
	 */
	public Iterator getChildren(){
		return null;
	}

	public void setUnSaved() {
		isSaved_ = false;
	}

	public void setUnValidated() {
		isValid_ = false;
	}

	public boolean isValid() {
		return isValid_;
	}

	public void setValidity(boolean valval) {
		isValid_ = valval;
	}

	public boolean isSaved() {
		return isSaved_;
	}

	public void removeBlock(int lineNumber_) {
		// Does nothing
	 }

	 public int getNumIndexOfBlock(Block block_) {
	  return 0;
	 }

	 public int getIndexOfBlock(Block block) {
	  return 0;
	 }

		/**
		 * Inherited from java.lang.Object
		 */
		public String toString() {
			StringBuffer sb = new StringBuffer();
			Iterator i = image_.iterator();
			while(i.hasNext()) {
				sb.append((i.next()).toString()+"\n");
			}

			return sb.toString();
		}

		public final Unit getBlockAtLine(int lineNumber) {
			// Lines outside the 1 to numberOfLines limits yield NULL_BLOCK rather than an
			// exception; inside them, line n maps to image position n-1.
			if(!NumberIndex.isWithinLimits(lineNumber, 1, numberOfLines())) return NULL_BLOCK;
			
			return (UseCaseDescriptionBlock)image_.elementAt(lineNumber - 1);
		}

		protected final void illegalBlock(UseCaseDescriptionBlock block) {
			throw new IllegalArgumentException("Cannot deal with block: "+block);
		}

	/**
	 * Delegates to Description.setTitleIfnotSet for the Title trait, unlike setTitle, which always
	 * calls setTrait.
	 */
	private void setTitleIfnotSet(String title) {
		description_.setTitleIfnotSet("Title", title);
		updateImage();
	}

	public void setTitle(String newTitle) {
		description_.setTrait("Title", newTitle);
		updateImage();
	}

	public void checkWithDomain(Domain d, UseCaseModel ucm) throws IncorrectElementException {
		// Validity is cleared first and set only after both the traits and the procedure pass, so
		// if either check throws, the description stays invalid.
		isValid_ = false;
		description_.checkWithDomain(d, ucm);
		procedure_.checkWithDomain(d, ucm);
		isValid_ = true;
	}

	public Vector getUseCaseElements() {
		return procedure_.getAllChildren();
	}

	public int hashCode() {
		return usecase_.hashCode();
	}

	public void htmlExportDescription( FileWriter writer ) throws IOException {
		// Uses the use case name both in the anchor (named UC followed by the name) and as the
		// heading text, then writes one image line per entry, each followed by a br tag.
		writer.write( "<h3>Use Case: <a name=\"UC" + usecase_.getName() + "\">" + usecase_.getName() + "</a></h3>\n" );
		writer.write( "<p>\n" );
		Iterator i = image_.iterator();
		while(i.hasNext())	{
			writer.write( i.next().toString() );
			writer.write( "<br>\n" );
		}
		writer.write( "</p>\n" );
	}
	
	public abstract int getProcedureSeparatorLine();
	
	/**
	 * Finds the index of the given block in the Usecase description. If the block is 
	 * not found in the description we return -1
	 */
	public int getIndexInImage(UseCaseDescriptionBlock block) {
		return image_.indexOf(block);
	}

}
