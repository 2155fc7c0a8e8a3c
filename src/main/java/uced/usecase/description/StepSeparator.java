/*
 * The "STEPS" header of a procedure: unlike its base, inserting after it puts the new block at
 * index 0, so it becomes the first line.
 */
package uced.usecase.description;

import uced.util.Block;

public class StepSeparator extends Separator
{
  static String value = "STEPS";


  public StepSeparator(AbstractProcedure procedure)
  {
    super(value, procedure);
  }


  public UseCaseDescriptionBlock insertBlockAfter()
  {
    // The first block comes from the procedure itself, so its kind matches that procedure.
    UseCaseDescriptionBlock newChild = procedure_.createFirstBlock();
    procedure_.insertChildAtIndex(newChild, 0);
    return newChild;
  }


  public UseCaseDescriptionBlock insertBlockAfter(UseCaseDescriptionBlock newChild)
  {
    // A block that is neither a Step nor a RepeatBlock is returned unchanged but not inserted.
    if (newChild instanceof Step || newChild instanceof RepeatBlock)
      procedure_.insertChildAtIndex(newChild, 0);
    return newChild;
  }


  public UseCaseDescriptionBlock insertExtensionPointAfter()
  {
    ExtensionPoint newChild = new ExtensionPoint(procedure_);
    procedure_.insertChildAtIndex(newChild, 0);
    return newChild;
  }

  /** Creates a new RepeatBlock for this procedure */
  public Block createRepeatBlock()
  {
    return new RepeatBlock(procedure_);
  }
}
