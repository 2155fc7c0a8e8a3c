/*
 * Edits a use case description line by line through command objects, so each change can be undone
 * and redone. Every mutating request becomes a command passed to performCommand. That method keeps
 * a done stack and an undone stack, and marks the use case model unsaved and unvalidated on
 * success. Line numbers index the flattened text of usecase_. Text updates to the title trait also
 * rename the use case.
 */
package uced.usecase.description;

import java.util.Iterator;

import uced.command.UCEDCommand;
import uced.command.usecase.description.AddChildCommand;
import uced.command.usecase.description.DeleteLineCommand;
import uced.command.usecase.description.IndentLineCommand;
import uced.command.usecase.description.InsertBlockAfterLineCommand;
import uced.command.usecase.description.InsertBlockCommand;
import uced.command.usecase.description.OutdentLineCommand;
import uced.command.usecase.description.UpdateLineCommand;
import uced.util.Block;
import uced.util.Editor;
import uced.util.ModelDescription;
import uced.util.Unit;
import uced.util.Vector;
import uced.util.events.ModelEventListener;

public abstract class UseCaseEditor implements Editor
{
	private static Object[] EMPTY_ARRAY = new Object[0];

	public static final String EMPTY_PROPERTY = "";

	public static final String TITLE_ID = "Title";
	public static final String SUD_ID = "System Under Design";
	public static final String SCOPE_ID = "Scope";
	public static final String LEVEL_ID = "Level";
	public static final String PRIMARY_ACTOR_ID = "Primary Actor";
	public static final String PARTICIPANTS_ID = "Participants";
	public static final String GOAL_ID = "Goal";
	public static final String STAKEHOLDERS_ID = "Stakeholders";
	public static final String PRECONDITION_ID = "Precondition";
	public static final String POSTCONDITION_ALT_ID = "Postcondition";
	public static final String POSTCONDITION_ID = "Success Postcondition";
	public static final String MINIMAL_GUARANTEE_ID = "Minimal Guarantee";
	public static final String INVARIANT_ID = "Invariant";
	public static final String SUCCESS_GUARANTEE_ID = "Success Guarantee";
	public static final String DESCRIPTION_ID = "Description";
	public static final String FOLLOW_UC_ID = "Following Use Cases";

	protected static final Vector DESCRIPTIONS = buildDescriptions();
	
	protected static Vector buildDescriptions()
	{
		return null;
	}

	protected abstract void init(AbstractUseCaseDescription usecase_);
	
	protected AbstractUseCaseDescription usecase_;
	/**
	 * Commands done, newest last; undo takes from the end.
	 */
	protected Vector commands_ = new Vector();
	/**
	 * Commands undone, newest last; cleared whenever a fresh command succeeds, so redo only
	 * follows an unbroken run of undos.
	 */
	protected Vector undoneCommands_ = new Vector();

	public UseCaseEditor(AbstractUseCaseDescription usecase)
	{
		// init runs after commands_ and undoneCommands_ exist but before any subclass field
		// initializers, so a subclass init must set usecase_ without relying on its own
		// initialized fields.
		init(usecase);
	}
	public abstract int insertNewExtensionPointAfter( int lineNumber);
	public int forwardLine(int n)
	{
		return -1;
	}

	public int backwardLine(int n)
	{
		return -1;
	}
	public int insertBlockAfterLine(int n)
	{
		return -1;
	}
	public int insertBlockAfter(int lineNumber, Block block_)
	{
		// When insertion is not allowed, the same line number comes back and no command is
		// recorded.
		if ( !usecase_.canInsertBlockAfterLine(lineNumber))
			return lineNumber;
		InsertBlockCommand newCommand_= new InsertBlockCommand(usecase_,lineNumber, block_);
		return performCommand(newCommand_);
	}
	
	public int addChildToBlock(Block parent, Block b)
	{
		AddChildCommand newCommand_= new AddChildCommand(usecase_,parent, b);
		return performCommand(newCommand_);
	}
	
	
	protected int performCommand(UCEDCommand command)
	{
		// A positive result counts as success; zero or negative leaves both histories and the
		// saved state untouched.
		int res= command.Execute();
		if (res>0)
		{
			commands_.add(command);
			undoneCommands_.clear();
			usecase_.getUseCase().ucModel().setUnSavedUnvalidated();
		}
		return res;
	}
	
	public int insertAnyExtension()
	{
		return -1;
	}
	public final int deleteLine(int lineNumber)
	{
		DeleteLineCommand newCommand_= new DeleteLineCommand(usecase_,lineNumber);
		return performCommand(newCommand_);
	}
	public final int deleteBlock(Block block)
	{
	        // Resolves the block to its line, then takes the same command path as deleteLine.
	        return deleteLine(getNumIndexOfBlock(block));
	}
	public void addListener(ModelEventListener listener)
	{
	}
	public void removeListener(ModelEventListener listener)
	{
	}
	public AbstractUseCaseDescription getUseCase()
	{
		return usecase_;
	}
	
	public Object[] getChildren()
	{
		if (usecase_!=null)
			return usecase_.getTextContent().toArray();
		else 
		{
	                return EMPTY_ARRAY;
	        }
	}

	
	public StringBuffer getLabel(int lineNumber) 
	{
		UseCaseDescriptionBlock block=(UseCaseDescriptionBlock) usecase_.getBlockAtLine(lineNumber);
		return block.getLabel();
	}
	
	public StringBuffer getText(int lineNumber)
	{
		Unit unit=getUnit(lineNumber);
		return new StringBuffer(unit.getValue());
	}

	public StringBuffer getLine(int lineNumber)
	{
		// Label, then text; a TraitLine with text "x" gives "    x".
		StringBuffer sb_=getLabel(lineNumber);
		sb_.append(getText(lineNumber));
		return sb_;
	}
	
	public boolean updateLine(int desiredLine, String newText)
	{
		// Fetched before the command runs, so the check below looks at the unit the update
		// targeted.
		Unit node=getUnit(desiredLine);
		UpdateLineCommand newCommand_=new UpdateLineCommand(this,desiredLine,newText);
		int res=performCommand(newCommand_);
		// Success needs both a positive command result and the unit now holding the new text. Only
		// then is the image refreshed and a title change passed on to the use case name.
		if (node.getValue().equals(newText)&&res>0)	
		{
			usecase_.updateImage();
			checkTitleChange(node);
			return true;
		}
		else 
			return false;	
	}
	
	private void checkTitleChange(Unit node) {
		// Only a trait whose property is exactly "Title" renames the use case.
		if (node instanceof Trait) {
			Trait trait = (Trait) node;
			if ((trait.getProperty().equals(TITLE_ID))) {
				usecase_.getUseCase().setName(node.getValue());			
			}
		}
	}

	public int insertNewLineAfter(int lineNumber)
	{
		if ( !usecase_.canInsertBlockAfterLine(lineNumber))
			return lineNumber;
		
		InsertBlockAfterLineCommand newCommand_= new InsertBlockAfterLineCommand(usecase_,lineNumber);
		return performCommand(newCommand_);
	}

	public int numberOfLines()
	{
		return usecase_.numberOfLines();
	}
	
	public Unit getUnit(int desiredLine)
	{
		return usecase_.getBlockAtLine(desiredLine);
	}

	public int indentLine(int lineNumber)
	{
		UseCaseDescriptionBlock block=(UseCaseDescriptionBlock) usecase_.getBlockAtLine(lineNumber);
		IndentLineCommand newCommand_= new IndentLineCommand(usecase_,block);
		return performCommand(newCommand_);
	}

	public int outdentLine(int lineNumber)
	{
		UseCaseDescriptionBlock block=(UseCaseDescriptionBlock) usecase_.getBlockAtLine(lineNumber);
		OutdentLineCommand newCommand_= new OutdentLineCommand(usecase_,block);
		return performCommand(newCommand_);
	}


	
	public String toString()
	{
		return usecase_.toString();
	}


	protected boolean isIdenticalContentTo(Object obj)
	{
		if (!(obj instanceof UseCaseEditor))
			return false;
		UseCaseEditor other = (UseCaseEditor) obj;
		return usecase_.isIdenticalContentTo(other.usecase_);
	}

	protected int numberOfDescriptions()
	{
		return new Vector(usecase_.getProperties()).size();
	}

	protected Iterator getAdditionalAttributes()
	{
		Vector attr = new Vector(usecase_.getProperties());
		// Keeps only the properties outside the standard list.
		attr.removeAll(DESCRIPTIONS);
		return attr.iterator();
	}

	protected Iterator getPrimaryAttributes()
	{
		Vector primary = new Vector();
		// Follows the order of the standard list, keeping the entries that are set in the
		// description.
		Iterator items = DESCRIPTIONS.iterator();
		while (items.hasNext())
		{
			String item = (String)items.next();
			if (usecase_.isTraitSet(item))
				primary.add(item);
		}
		return primary.iterator();
	}

  protected void setIfNotSet(String property)
  {
    if (!usecase_.isTraitSet(property))
    {
      // A missing trait is created with an empty value; an existing one is left as it is.
      usecase_.setTrait(property, EMPTY_PROPERTY);
    }
  }
 
  public final int getNumIndexOfBlock(Block b)
  {
      	return usecase_.getLineOfBlock((UseCaseDescriptionBlock) b);
  }
  
  public Vector toText()
  {
  	return usecase_.getTextContent();
  }
 
 
 
	public void updateImage ()
	{
		usecase_.updateImage();
	}
	
	public int undo()
	{
		// Needs at least one recorded command; the command moves to the undone stack before its
		// undo runs, whatever that undo returns.
		UCEDCommand lastCommand_=(UCEDCommand) commands_.remove(commands_.size()-1);
		undoneCommands_.add(lastCommand_);
		return lastCommand_.undo(this);
	}
	
	public int undoUpdateLine(UCEDCommand lastCommand_)
	{
		Unit node_=((UpdateLineCommand)lastCommand_).getUnit();
		String oldText_=((UpdateLineCommand)lastCommand_).getOldText();
		lastCommand_.UnExecute();
		// Only when the text really reverted are the image, title and model flag refreshed and the
		// block's current line returned; otherwise -1.
		if (node_.getValue().equals(oldText_))
		{
			usecase_.updateImage();
			checkTitleChange(node_);
			usecase_.getUseCase().ucModel().setUnSavedUnvalidated();
			return  usecase_.getLineOfBlock((UseCaseDescriptionBlock) node_);
		}
		else 
			return -1;
	}
	
	/*
	 * Redo method
	 */
	public int redo()
	{
		// Needs at least one undone command; it returns to the done stack only on a positive
		// result, otherwise it is dropped from both.
		UCEDCommand lastCommand_=(UCEDCommand) undoneCommands_.remove(undoneCommands_.size()-1);
		int res= lastCommand_.redo(this);
		if (res>0)
			commands_.add(lastCommand_);
		return res;
	}
	
	public int redoUpdateLine(UCEDCommand lastCommand_)
	{
		// The re-executed command returns the affected line number; a positive one is used to find
		// the unit for the title check.
		int lineNum_=lastCommand_.Execute();
		if (lineNum_>0){
			usecase_.updateImage();
			checkTitleChange(usecase_.getBlockAtLine(lineNum_));
			usecase_.getUseCase().ucModel().setUnSavedUnvalidated();
		}
		return lineNum_;
	}


	public void emptyCommands()
	{
		// Drops both histories, so neither undo nor redo has anything left to act on.
		commands_.clear();
		undoneCommands_.clear();
	}

	public ModelDescription getModel()
	{
		return usecase_;
	}

}
