/*
 * Command that inserts an extend relation under the block at line parentIndex_ of the use case
 * model and keeps the returned index. The block is looked up anew on each Execute.
 */
package uced.command.usecase;

import uced.command.InsertCommand;
import uced.usecase.UseCaseModel;
import uced.usecase.UseCaseModelBlock;
import uced.util.Editor;

public class InsertExtendRelationCommand extends InsertCommand 
{ 
   public InsertExtendRelationCommand(Editor editor, UseCaseModelBlock block)
   {
      super(editor.getModel(), block);
   }

   public int Execute()
   {
      UseCaseModel model = (UseCaseModel) model_;
      numIndex_ = model.insertExtendRelation((UseCaseModelBlock) model.getBlockAtLine(parentIndex_)); 
      return numIndex_;
   }

}
