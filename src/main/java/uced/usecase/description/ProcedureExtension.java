/*
 * Extension of a procedure that can move one level in or out. Indent and outdent first run their
 * check and return the default NullUseCaseDescriptionBlock when it fails. Otherwise the block
 * rebuilt by createIndentChild, an Action, or by createOutdentParent, a Step, carries the same
 * value.
 */
package uced.usecase.description;

import java.util.Iterator;

import uced.util.Block;
import uced.util.Vector;

public class ProcedureExtension extends Extension {
	public ProcedureExtension(AbstractProcedure parent) {
		super(parent);
		init();
	}

	public ProcedureExtension(String condition, AbstractProcedure parent) {
		super(condition, parent);
		init();
	}
	
	public Block indent(){
		if (!canIndent()){
			return NullUseCaseDescriptionBlock.getDefault();
		}
		return indentAsChild();
	}
    
    	public Block outdent(){
    		if (!canOutdent()){
    			return NullUseCaseDescriptionBlock.getDefault();
    		}
    		return outdentAsParent();
    	}
    
    	/**
    	 * Indenting needs the block just before this one to be a ProcedureExtension without a
    	 * redirect; a missing block or any other type fails the instanceof test.
    	 */
    	public boolean canIndent(){
    		
    		// check that there is a brother extension before it
    		Block potentialNewParent = getBrotherBeforeMe();
    		
    		if (!(potentialNewParent instanceof ProcedureExtension)) {
    			return false;
    		}
    		ProcedureExtension potentialParentExtension = (ProcedureExtension) potentialNewParent;
    		
    		if (potentialParentExtension.hasRedirect()){
    
    			return false;
    		}
    
    		return true;
    	}
    
    	/**
    	 * Only an extension with no children can be outdented.
    	 */
    	public boolean canOutdent(){
    		
    		// check to make sure there are no sub branches
    		if (numberOfChildren() != 0){
    			return false;
    		}
    	
    		return true;
    	}
    
    	protected Block createIndentChild(Block oldMe){
    		return new Action(oldMe.getValue(), procedure_);
    	}
		protected Block createOutdentParent(Block oldMe){
			return new Step(oldMe.getValue(), procedure_);
		}

		/**
		 * Appends each direct child to the caller's vector in iteration order; grandchildren are
		 * not visited.
		 */
		public void addExtensionElements(Vector velt) {
		    for (Iterator i = getChildren();i.hasNext();) {
			AbstractProcedureBlock b = (AbstractProcedureBlock)i.next();
			velt.addElement(b);
						
		    }
		}

}
