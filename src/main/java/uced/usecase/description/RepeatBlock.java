/*
 * Models a "Repeat" line in a use-case procedure whose looped lines live in its own
 * RepeatProcedure (content_), built by the constructor. Editing calls such as insert, indent and
 * canAddChild either delegate to content_ or create RepeatStep lines tied to this block.
 * checkWithDomain parses this block's own text with StatementScanner, reading the timing and guard
 * right after the scan. It then stores the after-delay and the domain-checked condition and
 * recurses into every child. Errors are re-thrown with this block's label in front.
 */
package uced.usecase.description;

import java.util.Iterator;

import uced.domain.Domain;
import uced.grammar.Condition;
import uced.parser.IncorrectElementException;
import uced.parser.scanner.StatementScanner;
import uced.timing.AfterDelay;
import uced.timing.Delay;
import uced.usecase.UseCaseModel;
import uced.util.Block;
import uced.util.NumberIndex;
import uced.util.Vector;

public class RepeatBlock extends AbstractContainerProcedureBlock
{
  /**
   * After-delay parsed from the repeat line; stays null when the line is empty or carries no
   * timing.
   */
  protected AfterDelay aftdelay_ = null;
  /**
   * Guard condition after checkWithDomain validated it against the domain, not the raw parsed one.
   */
  protected Condition  validatedCondition_ = null;


  /** creates a default RepeatBlock */
  public RepeatBlock(AbstractProcedure parent)
  {
    this("", parent);
  }


  public RepeatBlock(String name, AbstractProcedure parent)
  {
    super(name, parent);
    // The looped lines get a separate procedure under the same use case description, so their
    // numbering and allowed child types differ from those of the enclosing procedure.
    content_ = new RepeatProcedure(parent.getUsecaseDescription());
  }


  public Condition getCondition()
  {
    return validatedCondition_;
  }


  public void setCondition(Condition c)
  {
    validatedCondition_ = c;
  }


  public Step createStep(String name)
  {
    return new RepeatStep(name, this);
  }


  /** DS Timing  */
  public AfterDelay getDelay()
  {
    return aftdelay_;
  }


  //----------------------------------------------------------------------

  public StringBuffer getLabel()
  {
    StringBuffer sb = new StringBuffer();
    sb.append(preLabel());
    NumberIndex idx = getNumberIndex();
    // The number comes from the enclosing procedure's numbering system applied to this block's
    // index, followed by the fixed word " Repeat ".
    sb.append(procedure_.getNumberingSystem().getText(idx) + " Repeat ");
    return sb;
  }


  //----------------------------------------------------------------------

  public boolean canAddChild(Block b)
  {
    return content_.canAddChild(b);
  }


  protected Block createIndentChild(Block oldMe)
  {
    return new RepeatStep(oldMe.getValue(), this);
  }


  public boolean canIndent()
  {
    // Indentation is allowed only directly under a preceding RepeatBlock sibling; any other
    // predecessor, or the null block when there is none, refuses it.
    Block potentialNewParent = getBrotherBeforeMe();
    if (!(potentialNewParent instanceof RepeatBlock))
      return false;
    
    return true;
  }


  /** Indentation, insertion dans le graphe de parents Repeat-Step */
  public Block indent()
  {
    // Returns the shared null block instead of null, so callers can chain the result without a
    // null check.
    if (!canIndent())
      return NullUseCaseDescriptionBlock.getDefault();
    return indentAsChild();
  }


  //----------------------------------------------------------------------------

  /** DS Timing  */
  public void setDelay(AfterDelay d)
  {
    aftdelay_ = d;
  }


  //----------------------------------------------------------------------------

  public UseCaseDescriptionBlock insertBlockAfter()
  {
    UseCaseDescriptionBlock newChild = createNextBlock();
    // Index 0 makes a line added just after the "Repeat" header the first step inside the loop.
    content_.insertChildAtIndex(newChild, 0);
    return newChild;
  }
  

  public void addExtensionPoint(String value)
  {
    content_.addExtensionPoint(value);
  }


  public UseCaseDescriptionBlock createNextBlock()
  {
    return new RepeatStep(this);
  }


  public Block createNextStep()
  {
    // Unlike createNextBlock, this builds a plain Step in the enclosing procedure, that is, a line
    // after the loop rather than inside it.
    return new Step(getProcedure());
  }


  //----------------------------------------------------------------------
  // D Y N A M I C    S T R U C T U R E
  //----------------------------------------------------------------------


  /** Checks that the activeness of the description is compatible
      with that in the Domain and puts the values into the data structure */
  public void checkWithDomain(Domain d, UseCaseModel ucm)
    throws IncorrectElementException
  {
    String line = getValue();
    try
      {
	// An empty line skips parsing, leaving delay and condition unchanged, but the children are
	// still checked.
	if (! line.equals(""))
	  {
	    StatementScanner.scanForRepeatStatement(line, d);

	    // get timing for the 'Repeat' block
	    Delay[] delays = StatementScanner.getTiming();
	    // Only the first parsed delay is kept.
	    if (delays != null)
	      aftdelay_ = (AfterDelay)delays[0];
	    // get Condition 
	    Condition cond = StatementScanner.getCurrentGuard();
	    if (cond != null)
	      validatedCondition_ = cond.checkWithDomain(d);
	  }

	Iterator childs = getChildren();
	while (childs.hasNext())
	  {
	    UseCaseDescriptionBlock child = (UseCaseDescriptionBlock)
	      childs.next();
	    child.checkWithDomain(d, ucm);
	  }
      }
    catch (IncorrectElementException e1)
      {
	// The rethrown message is " Line ", the label, a space, then the original message, so the user
	// sees which repeat block failed.
	throw new IncorrectElementException(new StringBuilder(" Line ").append(getLabel()).append(" ").append(e1.getMessage()).toString());
      }
  }


  /** Checks the resumes operations that are being performed in this block */
  public void verifyResumes(UseCaseModel ucm, StringBuffer resumeErr)
  {
    // The block itself holds no resume; it only forwards the check to each child.
    Iterator childs = getChildren();
    while (childs.hasNext())
      {
	UseCaseDescriptionBlock child = (UseCaseDescriptionBlock)
	  childs.next();
	child.verifyResumes(ucm, resumeErr);
      }
  }


  public uced.util.Vector geBlockElements()
  {
    Vector elts = new Vector();
    // A fresh vector is filled, so callers may change it without touching the block's element
    // list.
    elts.addAll(getElements());        // elements of the RepeatBlock

    return elts;
  }

}
