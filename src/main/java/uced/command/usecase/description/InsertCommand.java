package uced.command.usecase.description;

import uced.usecase.description.AbstractUseCaseDescriptionBlock;

/**
 * Superclass for UC Description add commands that insert relative to a parent line.
 */
public abstract class InsertCommand extends AddCommand
{
   protected int parentIndex_;
   protected AbstractUseCaseDescriptionBlock block_;

   /**
    * Returns 0 unless a subclass assigns parentIndex_, Java's int default.
    */
   public int getParentIndex()
   {
      return parentIndex_;
   }

}
