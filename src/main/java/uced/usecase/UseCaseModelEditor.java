/*
 * Editor for a use case model that carries out every edit through a command object bound to this
 * editor. New use cases and actors go through performNewCommand. Relations under an existing block
 * go through performAddCommand, using that block's line index. Line edits use UpdateLineCommand.
 * Whenever the text of a use case line changes, including on undo and redo, the use case's title
 * is set to match, and useCaseChanged fires a model-changed event and marks the model unsaved and
 * unvalidated.
 */
package uced.usecase;

import uced.command.UCEDCommand;
import uced.command.usecase.AddActorCommand;
import uced.command.usecase.AddExtendUseCaseCommand;
import uced.command.usecase.AddNormalUseCaseCommand;
import uced.command.usecase.InsertExtendRelationCommand;
import uced.command.usecase.InsertExtendRelationConditionCommand;
import uced.command.usecase.InsertIncludeRelationCommand;
import uced.command.usecase.InsertPrecedeRelationCommand;
import uced.command.usecase.UpdateLineCommand;
import uced.util.AbstractEditor;
import uced.util.Editor;
import uced.util.Unit;

public class UseCaseModelEditor extends AbstractEditor {
  
  private UseCaseModelEditor() {
    // Builds a fresh unnamed model with no project model attached.
    super(UseCaseModel.createUnnamedUseCaseModel());
  }

  private UseCaseModelEditor(UseCaseModel usecmodel) {
    super(usecmodel);
  }
  
  public static Editor createNewEditor() {
    return new UseCaseModelEditor();
  } 
  
  public static Editor createEditorFor(UseCaseModel model) {
    Editor ed = new UseCaseModelEditor(model);
    // Registering the editor on the model lets UseCaseModel.useCaseNameChanged reach
    // useCaseChanged; that method does nothing while the model has no editor.
    model.setEditor(ed);
    return ed;
  } 
  
  public final UseCaseModel getUseCaseModel() {
    return (UseCaseModel)model_;
  }
   
  /**
   * Flags the model unvalidated as well as unsaved, so a validation done before the change no
   * longer counts.
   */
  public void useCaseChanged() {
    fireModelChangedEvent(false);
    model_.setUnSaved();
    model_.setUnValidated();
  }

  /**
   * Only use case lines carry a title; actor and relation lines need nothing beyond the base
   * update.
   */
  private void checkUseCaseNameChange(Unit node,String newText) {
    if (node instanceof UseCase) {
      UseCase uc = (UseCase)node;
      uc.setTitle(newText); 
      useCaseChanged(); 
    }
  }
   
  public final boolean updateLine(int lineNumber,String newText)
    throws IllegalArgumentException {
    // The title is synced only when the base update succeeds, so a rejected edit leaves the use
    // case name unchanged.
    boolean res = super.updateLine(lineNumber,newText);
    if (res) {
      checkUseCaseNameChange(getUnit(lineNumber),newText); 
    }
    return res;
  }

  /**
   * Each add returns the int that performNewCommand gives for its command.
   */
  public final int addNormalUseCase() {
    AddNormalUseCaseCommand newCommand_ = new AddNormalUseCaseCommand(this);
    return performNewCommand(newCommand_);
  }
 
   
 
  public final int addExtendUseCase() {
    AddExtendUseCaseCommand newCommand_ = new AddExtendUseCaseCommand(this);
    return performNewCommand(newCommand_);
  }
  
  
  public final int addActor() {
    AddActorCommand newCommand_ = new AddActorCommand(this);
    return performNewCommand(newCommand_);
  }

  //////////////////////////////////////////////////////
  
  public int insertExtendRelationConditionTo(UseCaseModelBlock block) {
    InsertExtendRelationConditionCommand newCommand_ = 
      new InsertExtendRelationConditionCommand(this,block);
    // The parent block's line index is looked up before the insertion and given to
    // performAddCommand along with the command.
    return performAddCommand(model_.getNumIndexOfBlock(block),newCommand_);
  }  

  public int insertExtendRelationTo(UseCaseModelBlock block) {
    InsertExtendRelationCommand newCommand_ = new InsertExtendRelationCommand(this,block);
    return performAddCommand(model_.getNumIndexOfBlock(block),newCommand_);
  } 

  public int insertIncludeRelationTo(UseCaseModelBlock block) {
    InsertIncludeRelationCommand newCommand_ = new InsertIncludeRelationCommand(this,block);
    return performAddCommand(model_.getNumIndexOfBlock(block),newCommand_);
  }

  public int insertPrecedeRelationTo(UseCaseModelBlock block) {
    InsertPrecedeRelationCommand newCommand_ = new InsertPrecedeRelationCommand(this,block);
    return performAddCommand(model_.getNumIndexOfBlock(block),newCommand_);
  }
  
  //////////////////////////////////////////////////////
  
  public int undoUpdateLine(UpdateLineCommand lastCommand_) {
    UseCaseModelBlock block_ = (UseCaseModelBlock)lastCommand_.getUnit();
    // The block's line index is read before UnExecute and passed to commitChange.
    int numIndex_ = model_.getNumIndexOfBlock(block_);
    lastCommand_.UnExecute();
    // Undo puts back the old text, so the title is reset from getOldText. useCaseChanged then
    // marks the model changed even for lines that are not use cases.
    checkUseCaseNameChange(block_,lastCommand_.getOldText()); 
    useCaseChanged();
    return commitChange(numIndex_);
  } 
    
    
  public int redoUpdateLine(UpdateLineCommand lastCommand_) {
    UseCaseModelBlock block_ = (UseCaseModelBlock)lastCommand_.getUnit();
    int numIndex_ = model_.getNumIndexOfBlock(block_);
    lastCommand_.Execute();
    // After Execute, the block's own value supplies the title that is set again.
    checkUseCaseNameChange(block_,block_.getValue()); 
    return commitChange(numIndex_);
  }  

  //////////////////////////////////////////////////////
 
  protected UCEDCommand updateLineCommand(int lineNumber,String newText) {
    // Supplies the UpdateLineCommand for a line edit, built for the given line number and new
    // text.
    return new UpdateLineCommand(this,lineNumber,newText);
  }
}
