package uced.command.usecase.description;

import uced.usecase.description.AbstractUseCaseDescription;

/**
 * Command that inserts an extension into a use case description and keeps the returned index for
 * undo. It marks the model unsaved and unvalidated only when that index is positive.
 */
public class InsertAnyExtensionCommand extends AddCommand 
{

   public InsertAnyExtensionCommand(AbstractUseCaseDescription description)
   {
      description_ = description;
   }

   public int Execute()
   {
      numIndex_ = description_.insertAnyExtension();
      if(numIndex_ > 0)
      {
         description_.getUseCase().ucModel().setUnSavedUnvalidated();
      }
      return numIndex_;
   }

}
