/*
 * Editor bound to one Domain that turns each user edit into a command object and runs it through
 * inherited AbstractEditor methods. Edits aimed at an existing block pass that block's numeric
 * index in the domain to performAddCommand. These cover inserting conditions, values, operations,
 * sets, attributes, instances, aggregates or concepts, and changing a block's kind. Edits that
 * create a new top-level item go through performNewCommand without an index. Each method returns
 * the int its perform call gives back. Instances come only from the two static factories, since
 * both constructors are private.
 */
package uced.domain;

import uced.command.UCEDCommand;
import uced.command.domain.ChangeBlockToAggregationCommand;
import uced.command.domain.ChangeBlockToConceptCommand;
import uced.command.domain.ChangeBlockToSystemConceptCommand;
import uced.command.domain.InsertAddedConditionCommand;
import uced.command.domain.InsertAggregateCommand;
import uced.command.domain.InsertAttributeCommand;
import uced.command.domain.InsertConceptCommand;
import uced.command.domain.InsertConceptInstanceCommand;
import uced.command.domain.InsertOperationCommand;
import uced.command.domain.InsertOperationSetCommand;
import uced.command.domain.InsertPossibleValueCommand;
import uced.command.domain.InsertPossibleValuesSetCommand;
import uced.command.domain.InsertPreConditionCommand;
import uced.command.domain.InsertWithdrawnConditionCommand;
import uced.command.domain.NewConceptCommand;
import uced.command.domain.NewNonEntityConditionCommand;
import uced.command.domain.NewSystemConceptCommand;
import uced.command.domain.UpdateLineCommand;
import uced.util.AbstractEditor;

/**
 * Editor for items
 */

public
class DomainEditor
    extends AbstractEditor
{

    /**
     * Starts on a fresh unnamed Domain made by the factory with a null argument.
     */
    private DomainEditor() {
      // Editor must work along the Domain
      super( Domain.createUnnamedDomain( null ) );
    }

    /**
     * The casts to Domain below rely on the model being a Domain, and both constructors pass one.
     */
    private DomainEditor( Domain domain ) {
      // Editor must work along the Domain
      super( domain );
    }
    

    /**
     * Creates new editor
     */
     
    public static DomainEditor createNewEditor() {
        return new DomainEditor();
    } 
    
    public static DomainEditor createEditorFor( Domain domain ) {
      return new DomainEditor( domain );
    }

    public final Domain getDomain() {
      // Returns the model given at construction, viewed as a Domain.
      return (Domain)model_;
    }

    public final int insertWithdrawnConditionTo( DomainBlock block ) {
      // The command receives the domain and the target block. The block's index is passed
      // alongside to performAddCommand.
      InsertWithdrawnConditionCommand newCommand_ = 
          new InsertWithdrawnConditionCommand( (Domain)model_, block );
      // The index is looked up at call time, so it reflects the block's position just before the
      // command is performed.
      return performAddCommand(((Domain)model_).getNumIndexOfBlock( block ), 
        newCommand_);
    }

    public int insertAddedConditionTo( DomainBlock block ) {
      InsertAddedConditionCommand newCommand_ = 
          new InsertAddedConditionCommand( (Domain)model_, block );
      return performAddCommand(((Domain)model_).getNumIndexOfBlock( block ), 
        newCommand_);
    }
    
    public int insertPreConditionTo( DomainBlock block ) {
      InsertPreConditionCommand newCommand_ = 
          new InsertPreConditionCommand( (Domain)model_, block );
      return performAddCommand(((Domain)model_).getNumIndexOfBlock( block ), 
        newCommand_);
    }
    
    /**
     * Same shape as the condition inserts, with only the command class differing. A new insert
     * kind means one more method of this form.
     */
    public int insertPossibleValueTo( DomainBlock block ) {
      InsertPossibleValueCommand newCommand_ = 
          new InsertPossibleValueCommand( (Domain)model_, block );
      return performAddCommand(((Domain)model_).getNumIndexOfBlock( block ), 
        newCommand_);
    }
    
    public int insertOperationTo( DomainBlock block ) {
      InsertOperationCommand newCommand_ = 
          new InsertOperationCommand( (Domain)model_, block );
      return performAddCommand(((Domain)model_).getNumIndexOfBlock( block ), 
        newCommand_);
    }

    public final int insertPossibleValuesSetTo( DomainBlock block ) {
      InsertPossibleValuesSetCommand newCommand_ = 
          new InsertPossibleValuesSetCommand( (Domain)model_, block );
      return performAddCommand(((Domain)model_).getNumIndexOfBlock( block ), 
        newCommand_);
    }
    
    public int insertOperationSetTo( DomainBlock block ) {
      InsertOperationSetCommand newCommand_ = 
          new InsertOperationSetCommand( (Domain)model_, block );
      return performAddCommand(((Domain)model_).getNumIndexOfBlock( block ), 
        newCommand_);
    }

    public int insertAttributeTo( DomainBlock block ) {
      InsertAttributeCommand newCommand_ = 
          new InsertAttributeCommand( (Domain)model_, block );
      return performAddCommand(((Domain)model_).getNumIndexOfBlock( block ), 
        newCommand_);
    }
    
    public int insertConceptInstanceTo( DomainBlock block ) {
      InsertConceptInstanceCommand newCommand_ = 
          new InsertConceptInstanceCommand( (Domain)model_, block );
      return performAddCommand(((Domain)model_).getNumIndexOfBlock( block ), 
        newCommand_);
    }
    
    public int insertAggregateTo( DomainBlock block ) {
      InsertAggregateCommand newCommand_ = 
          new InsertAggregateCommand( (Domain)model_, block );
      return performAddCommand(((Domain)model_).getNumIndexOfBlock( block ), 
        newCommand_);
    }
    
    public int insertConceptTo( DomainBlock block ) {
      InsertConceptCommand newCommand_ = 
          new InsertConceptCommand( (Domain)model_, block );
      return performAddCommand(((Domain)model_).getNumIndexOfBlock( block ), 
        newCommand_);
    }

    public final int addNewSystemConcept() {
      NewSystemConceptCommand newCommand_ = 
          new NewSystemConceptCommand( (Domain)model_ );
      return performNewCommand( newCommand_ );
    }
    
    public final int addNewConcept() {
      NewConceptCommand newCommand_ = 
          new NewConceptCommand( (Domain)model_ );
      return performNewCommand( newCommand_ );
    }
    
    public int addNonEntityCondition() {
      NewNonEntityConditionCommand newCommand_ = 
          new NewNonEntityConditionCommand( (Domain)model_ );
      return performNewCommand( newCommand_ );
    }
    
    public int changeBlockToConcept( DomainBlock block ) {
      // Kind changes go through the same add-command path with the block's index rather than
      // calling the block's changeTo methods directly.
      ChangeBlockToConceptCommand newCommand_ = 
          new ChangeBlockToConceptCommand(getDomain(), block);
      return performAddCommand(((Domain)model_).getNumIndexOfBlock(block), newCommand_);
    }
    
    public int changeBlockToSystemConcept( DomainBlock block ) {
      ChangeBlockToSystemConceptCommand newCommand_ = 
          new ChangeBlockToSystemConceptCommand(getDomain(), block);
      return performAddCommand(((Domain)model_).getNumIndexOfBlock(block), newCommand_);
    }
    
    public int changeBlockToAggregation( DomainBlock block ) {
      ChangeBlockToAggregationCommand newCommand_ = 
          new ChangeBlockToAggregationCommand(getDomain(), block);
      return performAddCommand(((Domain)model_).getNumIndexOfBlock(block), newCommand_);
    }

    /**
     * Factory Method to create command for updating a line (text).
     *
     * @param lineNumber The number of line to update.
     * @param newText The new text to put in the updated line.
     * @return The command for update Line.
     */
    protected UCEDCommand updateLineCommand( int lineNumber, String newText )
    {
        // The command is only built here, from this editor, the line number and the new text. It
        // is returned without being run.
        return new UpdateLineCommand( this, lineNumber, newText );
    }
}
