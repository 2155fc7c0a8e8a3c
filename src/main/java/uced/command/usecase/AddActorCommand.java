/*
 * Command that adds an actor to the editor's use case model through addActor and keeps the
 * returned index in numIndex_.
 */
package uced.command.usecase;

import uced.command.NewCommand;
import uced.usecase.UseCaseModel;
import uced.util.Editor;

public class AddActorCommand extends NewCommand 
{
   
   public AddActorCommand(Editor editor)
   {
      super(editor.getModel());
   }

   public int Execute()
   {
      numIndex_ = ((UseCaseModel) model_).addActor();
      return numIndex_;
   }

}
