/*
 * Implements editing of a line-numbered model by turning each request into a command object and
 * executing it against the model. When Execute returns a positive value, the command is pushed
 * onto a history stack that undo and redo move between. Successful changes also notify model
 * listeners and mark the model as unsaved and unvalidated. Line numbers from callers are 1-based
 * and are resolved to blocks through the model, and the constructor registers the editor with the
 * model.
 */
package uced.util;

import uced.command.BackwardLineCommand;
import uced.command.DeleteLineCommand;
import uced.command.ForwardLineCommand;
import uced.command.IndentLineCommand;
import uced.command.InsertBlockAfterLineCommand;
import uced.command.InsertBlockCommand;
import uced.command.OutdentLineCommand;
import uced.command.UCEDCommand;
import uced.util.events.ModelEventClass;
import uced.util.events.ModelEventListener;

public abstract class AbstractEditor extends ModelEventClass implements Editor {

        /**
         * Shared empty result that getChildren returns when there is no model.
         */
        private static Object[] EMPTY_ARRAY = new Object[0];
        
        protected ModelDescription model_;
        /**
         * Executed commands, newest last; undo takes from the end.
         */
        protected Vector commands_;
        /**
         * Commands that undo took off commands_, newest last, so redo replays them in the reverse
         * order of undoing.
         */
        protected Vector undoneCommands_;

        protected AbstractEditor(ModelDescription model) {
                init(model);
        }

        private void init(ModelDescription model) {
                model_ = model;

                commands_ 		= new Vector();
                undoneCommands_ = new Vector();

                // A model with zero lines gets a default first node before the editor is attached
                // to it.
                if (model_.numberOfLines()==0) {
                        model_.addDefaultFirstNode();
                }

                model_.setEditor(this);
        }

        public final ModelDescription getModel() {
        	return model_;
        }

        // The children of the model.
        public Object[] getChildren() {
        	if (model_!=null) {
        		// Collects the model's children into an array.
        		return new Vector(model_.getChildren()).toArray();
        	}
        	return EMPTY_ARRAY;
        }

        public void addListener(ModelEventListener listener) {
                addModelEventListener(listener);
        }
        public void removeListener(ModelEventListener listener) {
                removeModelEventListener(listener);
        }

        public final StringBuffer getLabel(int lineNumber)
                throws IllegalArgumentException
        {
                Unit unit = getUnit(lineNumber);
                // The label is the class name of the unit on that line, not its text.
                return new StringBuffer(Debug.getClassName(unit));
        }

        public final StringBuffer getText(int lineNumber)
                throws IllegalArgumentException
        {
                Unit unit = getUnit(lineNumber);
                return new StringBuffer(unit.getValue());
        }

        public final String getLine(int lineNumber)
                throws IllegalArgumentException
        {
                return getText(lineNumber).toString();
        }

        public final int insertBlockAfterLine(int lineNumber)
                throws IllegalArgumentException
        {
                InsertBlockAfterLineCommand newCommand_ = new InsertBlockAfterLineCommand(this, lineNumber);
                return performAddCommand(lineNumber, newCommand_);
        }

        public int insertBlockAfter(int lineNumber, Block newblock)
                throws IllegalArgumentException
        {
                InsertBlockCommand newCommand_ = new InsertBlockCommand(this, lineNumber, newblock);
                return performAddCommand(lineNumber, newCommand_);
        }

        public boolean updateLine(int lineNumber, String newText)
                throws IllegalArgumentException
        {
                // The node is fetched before the command runs so its value can be compared with
                // newText afterwards.
                Unit node = getUnit(lineNumber);
                UCEDCommand newCommand_ = updateLineCommand(lineNumber, newText);

                // A positive result from Execute means the command took effect, and only then is
                // it recorded. Listeners are notified with false here, while the structural edits
                // pass true.
                if (newCommand_.Execute()>0) {
                        commands_.add(newCommand_);
                        fireModelChangedEvent(false);

                        // The model is marked unsaved and unvalidated only when the node's value
                        // now equals newText, yet the command stays recorded even when the result
                        // is false.
                        boolean res = node.getValue().equals(newText);
                        if (res) {
                                model_.setUnSaved();
                                model_.setUnValidated();
                        }

                        return res;
                } else {
                        return false;
                }

        }
        /**
         * Subclasses supply the command that changes a line's text.
         */
        protected abstract UCEDCommand updateLineCommand(int lineNumber, String newText);

        public int deleteLine(int lineNumber)
                throws IllegalArgumentException
        {
        		DeleteLineCommand newCommand_ = new DeleteLineCommand(model_, lineNumber);
        		if (newCommand_.Execute()>0) {
        			commands_.add(newCommand_);
        			fireModelChangedEvent(true);
        			model_.setUnSaved();
        			model_.setUnValidated();

        			return (lineNumber > numberOfLines())
        				? lineNumber-1
        				: lineNumber;
        		} else {
        			return lineNumber;
        		}
        }
        
        public int deleteBlock(Block block) {
        	int index = model_.getIndexOfBlock(block);
        	if (index<0) return 0;
        	return deleteLine(index+1);
        }

        public final int numberOfLines() {
                return model_.numberOfLines();
        }

        // The line numbers start at 1.
        public final Unit getUnit(int lineNumber)
                throws IllegalArgumentException
        {
        	return model_.getBlockAtLine(lineNumber);
        }
        

        public final int indentLine(int lineNumber) {
        	Block block = (Block)model_.getBlockAtLine(lineNumber);
        	// Indent, outdent, forward and backward all look the block up by line and go through
        	// performAddCommand. That returns the command's result on success, or the original
        	// line number when nothing changed.
        	IndentLineCommand newCommand_ = new IndentLineCommand(model_, block);

        	return performAddCommand(lineNumber, newCommand_);
        }
        
        
        public final int outdentLine(int lineNumber)
        throws IllegalArgumentException
        {
        	Block block = (Block)model_.getBlockAtLine(lineNumber);
        	OutdentLineCommand newCommand_ = new OutdentLineCommand(model_, block);

        	return performAddCommand(lineNumber, newCommand_);
        }

        public final int forwardLine(int lineNumber)
                throws IllegalArgumentException
        {
        		Block block = (Block)model_.getBlockAtLine(lineNumber);
        		ForwardLineCommand newCommand_ = new ForwardLineCommand(model_, block);
        		
        		return performAddCommand(lineNumber, newCommand_);
        }
        
        public final int backwardLine(int lineNumber)
        throws IllegalArgumentException
        {
        	Block block = (Block)model_.getBlockAtLine(lineNumber);
        	BackwardLineCommand newCommand_ = new BackwardLineCommand(model_, block);
        	
        	return performAddCommand(lineNumber, newCommand_);
        }

        public int undo() {
                // The newest command moves to the redo stack before its undo runs, and undo's
                // result is returned as is.
                UCEDCommand lastCommand_ = (UCEDCommand)commands_.remove(commands_.size()-1);
                undoneCommands_.add(lastCommand_);
                return lastCommand_.undo(this);
        }

        public int redo() {
                // Mirrors undo: the newest undone command goes back onto commands_ and is replayed
                // against this editor.
                UCEDCommand lastCommand_ = (UCEDCommand)undoneCommands_.remove(undoneCommands_.size()-1);
                commands_.add(lastCommand_);
                return lastCommand_.redo(this);
        }

        public void emptyCommands() {
                // Clearing both stacks leaves neither undo nor redo anything to replay.
                commands_.clear();
                undoneCommands_.clear();
        }

        final public int getNumIndexOfBlock(Block b) { 
                return model_.getNumIndexOfBlock(b);
        }

    	public int commitChange(int val) {
            // Returns val unchanged; a zero or negative value leaves listeners and model flags
            // untouched.
            if (val>0) {
                fireModelChangedEvent(true);
                model_.setUnSaved();
                model_.setUnValidated();
            }
            return val;
        }

        public int doAddLine(int lineNumber, int res) {
            // On success this returns the command's result rather than lineNumber; on failure the
            // caller's line number comes back unchanged.
            if (res>0) {
                fireModelChangedEvent(true);
                model_.setUnSaved();
                model_.setUnValidated();
                return res;
            } else {
                return lineNumber;
            }
        }

        protected final int performNewCommand(UCEDCommand newCommand_) {
            // Unlike performAddCommand, this returns Execute's raw result even when it is zero or
            // negative.
            int res = newCommand_.Execute();

            if (res>0) {
                commands_.add(newCommand_);
                commitChange(res);
            }
            return res;
        }

        protected final int performAddCommand(int lineNumber, UCEDCommand newCommand_) {
                int executed = newCommand_.Execute();
                // doAddLine handles notification and model flags first, and the command is
                // recorded afterwards, only if it executed.
                int res = doAddLine(lineNumber, executed);
                if (executed>0) {
                	commands_.add(newCommand_);
                }   
                return res;
        }

        // Delegates to the model.
        public final String toString() {
                return model_.toString();
        }

}
