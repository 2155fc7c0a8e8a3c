/*
 * Command that inserts a precede relation under the block at line parentIndex_ of the use case
 * model and keeps the returned index. The block is looked up anew on each Execute.
 */
package uced.command.usecase;

import uced.command.InsertCommand;
import uced.usecase.UseCaseModel;
import uced.usecase.UseCaseModelBlock;
import uced.util.Editor;

public class InsertPrecedeRelationCommand extends InsertCommand 
{
   public InsertPrecedeRelationCommand(Editor editor, UseCaseModelBlock block)
   {
      super(editor.getModel(), block);
   }

   public int Execute()
   {
      UseCaseModel model = (UseCaseModel) model_;
      numIndex_ = model.insertPrecedeRelation((UseCaseModelBlock) model.getBlockAtLine(parentIndex_)); 
      return numIndex_;
   }

}
