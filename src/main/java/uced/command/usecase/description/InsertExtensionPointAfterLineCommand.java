package uced.command.usecase.description;

import uced.usecase.description.AbstractUseCaseDescription;

/**
 * Command that inserts an extension point after line afterLine_ of a use case description and
 * keeps the returned index for undo. It marks the model unsaved and unvalidated only when that
 * index is positive.
 */
public class InsertExtensionPointAfterLineCommand extends AddCommand 
{
   private int afterLine_;
   
   public InsertExtensionPointAfterLineCommand(AbstractUseCaseDescription description, int lineNum)
   {
      description_ = description;
      afterLine_ = lineNum;
   }

   public int Execute()
   {
      numIndex_ = description_.insertExtensionPointAfterLine(afterLine_);
      if(numIndex_ > 0)
      {
         description_.getUseCase().ucModel().setUnSavedUnvalidated();
      }
      return numIndex_;
   }

}
