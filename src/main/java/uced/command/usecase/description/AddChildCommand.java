/*
 * Command that attaches a given child block under a given parent block of a use case description.
 * It keeps the index addChildToBlock returns, which the inherited undo then deletes.
 */
package uced.command.usecase.description;

import uced.usecase.description.AbstractUseCaseDescription;
import uced.util.Block;

public class AddChildCommand extends AddCommand 
{
   private Block parent_;
   private Block child_;
   
   public AddChildCommand(AbstractUseCaseDescription description, Block parent, Block child)
   {
      parent_ = parent;
      child_ = child;
      description_ = description;
   }

   public int Execute()
   {
      numIndex_ = description_.addChildToBlock(parent_, child_);
      return numIndex_;
   }

}
