package uced.command.usecase.description;

import uced.usecase.description.AbstractUseCaseDescription;

/**
 * Command that inserts a new block after line parentIndex_ of a use case description and keeps the
 * returned line, so the inherited undo can delete it.
 */
public class InsertBlockAfterLineCommand extends AddCommand 
{
   protected int parentIndex_;

   public InsertBlockAfterLineCommand(AbstractUseCaseDescription description, int parentIndex)
   {
      description_ = description;
      parentIndex_ = parentIndex;
   }

   public int Execute()
   {
      numIndex_ = description_.insertBlockAfterLine(parentIndex_);
      return numIndex_;
   }

}
