/*
 * Command that adds a normal use case to the editor's use case model and keeps the index
 * addNormalUseCase returns in numIndex_.
 */
package uced.command.usecase;

import uced.command.NewCommand;
import uced.usecase.UseCaseModel;
import uced.util.Editor;

public class AddNormalUseCaseCommand extends NewCommand 
{
   
   public AddNormalUseCaseCommand(Editor editor)
   {
      super(editor.getModel());
   }

   public int Execute()
   {
      numIndex_ = ((UseCaseModel) model_).addNormalUseCase();
      return numIndex_;
   }

}
