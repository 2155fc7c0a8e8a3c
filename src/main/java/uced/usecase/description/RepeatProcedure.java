/*
 * Procedure holding a repeat block's lines: uses the alternate numbering system, accepts only
 * RepeatStep and ExtensionPoint children, and prefixes labels with two spaces.
 */
package uced.usecase.description;

public class RepeatProcedure extends NormalProcedure
{
  private String PRELABEL_ = "  ";


  public RepeatProcedure(AbstractUseCaseDescription parent)
  {
    super(parent, new AlternateProcedureNumberSystem());
  }


  protected void init()
  {
    addChildType(RepeatStep.class);
    addChildType(ExtensionPoint.class);
    PRELABEL_ = "  "; // default value
  }


  public String preLabel()
  {
    return PRELABEL_;
  }

}
