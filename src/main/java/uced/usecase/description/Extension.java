/*
 * Abstract alternative-flow block whose own text is a guard line and whose children are actions,
 * redirects and alternative postconditions. checkWithDomain first checks every child, then scans
 * the guard line and stores the before and after timing delays and the validated guard in fields
 * that the getters return. A redirect counts only as the last child: hasRedirect, getRedirect and
 * getActions all look at the final position alone. canAddChild refuses a second alternative
 * postcondition while one exists. verifyResumes gathers resume actions and alternative
 * postcondition conditions and passes them to the use case model for checking.
 */
package uced.usecase.description;

import java.util.ArrayList;
import java.util.Iterator;

import uced.domain.Domain;
import uced.grammar.Condition;
import uced.parser.IncorrectElementException;
import uced.parser.scanner.StatementScanner;
import uced.timing.AfterDelay;
import uced.timing.BeforeDelay;
import uced.timing.Delay;
import uced.usecase.UseCaseModel;
import uced.util.Block;
import uced.util.Vector;

/**
 * This is the abstract base class for extensions that can contain step operations.
 */
abstract public class Extension extends AbstractProcedureBlock {
  /**
   * Set by checkWithDomain from the scanner's timing result or by the setters; null until then.
   */
  private AfterDelay aftdelay_ = null;
  private BeforeDelay befdelay_ = null;
  /**
   * Guard checked against the domain; stays null when the line is empty or the scanner finds no
   * guard.
   */
  private Condition validatedCondition_ = null;
	
	public Extension( AbstractProcedure parent ) {
		super(parent);
	}

	public Extension( String condition, AbstractProcedure parent ) {
		super( condition, parent );
	}
	
	protected void init() {
		addChildType(Action.class);
		addChildType(Redirect.class);
		addChildType(AlternativePostCondition.class);
	}
	
	public Condition getCondition() {
  	return validatedCondition_;
  }
  
  public void setCondition(Condition c) {
  	validatedCondition_ = c;
  }
  
  public AfterDelay getAftdelay() {
    return aftdelay_;
  }

  public void setAftdelay(AfterDelay d) {
    aftdelay_ = d;
  }
  
  public BeforeDelay getBefdelay() {
    return befdelay_;
  }

  public void setBefdelay(BeforeDelay d) {
    befdelay_ = d;
  }
  
	public AlternativePostCondition getPostcondition() {
		for (Iterator i = getChildren();i.hasNext();) {
			AbstractProcedureBlock b = (AbstractProcedureBlock)i.next();
			if (b instanceof AlternativePostCondition) {
				return (AlternativePostCondition)b;
			}
		}
		return null;
	}
	
	/** Overwrite the existing postcondition, if one exists. */
	public void setPostcondition(AlternativePostCondition postcondition) {
		// The old postcondition is removed first so the new one replaces it and the extension
		// never holds two.
		AlternativePostCondition oldpc = getPostcondition();
		if (oldpc != null) {
			removeChild(oldpc);
		}
		addChild(postcondition);
	}

  
  /** Return whether or not the Extension has a redirect node.*/
  public boolean hasRedirect() {
  	// Copies the children into a vector so the last one can be read by index; a redirect that is
  	// not the final child is not reported.
  	Vector actionsAndRedirects = new Vector(getChildren());

  	int possibleRedirectIndex = actionsAndRedirects.size() - 1;
  	// With no children the index is -1, so there is no redirect.
  	if (possibleRedirectIndex < 0) {
  		return false;
  	}
    Block possibleRedirect = (Block) actionsAndRedirects.elementAt(possibleRedirectIndex);

	  if (possibleRedirect instanceof Redirect) {
  		return true;
  	}
  	else {
  		return false;
  	}
  }
  
  /** Get the redirect operation at the end of the
    * list of actions, if it exists, or null otherwise.
    */
  public Redirect getRedirect() {
    // hasRedirect has already confirmed that the last child is a Redirect, so the cast holds.
    if (!hasRedirect()) return null;
    Vector actionsAndRedirects = new Vector(getChildren());
    int redirectIndex = actionsAndRedirects.size() - 1;
    return (Redirect) actionsAndRedirects.elementAt(redirectIndex);
  }
  
  /** Get an iterator of actions -- if a redirect node is at the end of the
    * list of actions, it is NOT returned as part of the iterator.
    */
  public Iterator getActions() {
  	if (!hasRedirect()) {
  		return getChildren();
  	}
  	else {
  		// Works on a copy, leaving the extension's own children intact; e.g. children [Action,
  		// Action, Redirect] yield an iterator over the two actions.
  		Vector actionsAndRedirects = new Vector(getChildren());
    	int redirectIndex = actionsAndRedirects.size() - 1;
    	actionsAndRedirects.remove(redirectIndex);
    	return actionsAndRedirects.iterator();
  	}
  }

  public Block indent() {
  	// When indenting is not allowed, the shared null block is returned instead of null.
  	if (!canIndent()) {
  		return NullUseCaseDescriptionBlock.getDefault();
  	}
  	return indentAsChild();
  }
  
  public Block outdent() {
  	if (!canOutdent()) {
  		return NullUseCaseDescriptionBlock.getDefault();
  	}
  	return outdentAsParent();
  }

  /** Return "this".  Determine node before first extension step as
    * first step in procedure. This provides more context in the hierarchy than "nullBlock".
  */
  public UseCaseDescriptionBlock determineNodeBeforeFirst() {
    return this;
  }

	abstract public boolean canIndent();
	
	abstract public boolean canOutdent();
  
  public boolean canAddChild(Block n) {
  	// A second alternative postcondition is refused while one exists; other block types fall
  	// through to the superclass rule.
  	if (n instanceof AlternativePostCondition) {
  		AlternativePostCondition pc = getPostcondition();
  		if (pc != null) {
  			return false;
  		}
  	}
  	return super.canAddChild(n);
  }

  protected abstract Block createIndentChild( Block b );

  protected abstract Block createOutdentParent(Block b);

  /**
   * New steps following an extension are plain actions in the same procedure.
   */
  public UseCaseDescriptionBlock createNextBlock() {
  	return new Action(procedure_);
  }
  
  public Block createAlternativePostCondition() {
  	return new AlternativePostCondition(procedure_);
  }
	
	/**
	 * Insert a new action as the first child of the extension.
	 */
	public UseCaseDescriptionBlock insertBlockAfter() {
	 UseCaseDescriptionBlock newChild = createNextBlock();
	 // Index 0 places the new action before all existing children, unlike addAction, which goes
	 // through addChild.
	 insertChildAtIndex(newChild,0);
	 return newChild;
	}
  
  public void addExtensionElements(Vector velt) {
    for (Iterator i = getChildren();i.hasNext();) {
      AbstractProcedureBlock b = (AbstractProcedureBlock)
        i.next();
      velt.addElement(b);
    }
  }
  
  public UseCaseDescriptionBlock addAction(String value) {
    UseCaseDescriptionBlock newChild = new Action(value,procedure_);
    addChild(newChild); return newChild;
  }
  public UseCaseDescriptionBlock addRedirect(int redirectNumber) {
    UseCaseDescriptionBlock newChild = new Redirect(procedure_,redirectNumber);
    addChild(newChild); return newChild;
  }
  public UseCaseDescriptionBlock addRedirect(String operationName) {
    UseCaseDescriptionBlock newChild = new Redirect(procedure_,operationName);
    addChild(newChild); return newChild;  	
  }

	public void checkWithDomain(Domain d, UseCaseModel ucm)
		throws IncorrectElementException {
		// Check each child against the domain first
		Iterator childs = this.getChildren();
		// A child's error is rethrown unless the domain is a reverse-create domain; then it is
		// ignored and checking goes on with the next child.
		while (childs.hasNext()) {
			UseCaseDescriptionBlock child =
				(UseCaseDescriptionBlock)childs.next();
      try {
        child.checkWithDomain(d,ucm);
      } catch (IncorrectElementException e) {
      	if (!d.isReverseCreateDomain()) throw e;
      }
		}

    String line = getValue();

		try {
			// A null or empty guard line ends checking after the children, leaving the stored
			// delays and condition unchanged.
			if( line == null ) {
				return;	
      }
			if (line.equals("")) return;
	      
			// delegate to statement scanner...
			StatementScanner.scanForException(line, d);
      // handle the timing delays
      Delay[] delays = StatementScanner.getTiming();
      // Timing and guard are read right after the scan of this line; a non-null delay array gives
      // the after delay at index 0 and the before delay at index 1.
      if (delays != null) {
        aftdelay_ = (AfterDelay)delays[0];
        befdelay_ = (BeforeDelay)delays[1];
      }
  	  Condition cond = StatementScanner.getCurrentGuard();
  	  // Without a guard, the previously validated condition is kept.
  	  if (cond == null) return;
  	  validatedCondition_ = cond.checkWithDomain(d);
		} catch (IncorrectElementException e) {
      // Any scanning or condition error is rethrown with this block's label put before the
      // message.
      throw new IncorrectElementException(" Line " + getLabel() + " " +
      e.getMessage());			
		}
	}

  /**
   * Looks only at direct children, skipping alternative postconditions whose condition is still
   * null, and hands both lists with resumeErr to the use case model.
   */
  public void verifyResumes(UseCaseModel ucm, StringBuffer resumeErr) {
    ArrayList<ActionStep> resumes = new ArrayList<>();
    ArrayList<Condition> altpc = new ArrayList<>();
    Iterator childs = this.getChildren();
    while (childs.hasNext()) {
      UseCaseDescriptionBlock child =
        (UseCaseDescriptionBlock)childs.next();
      if (child instanceof AlternativePostCondition) {
      	Condition acond = ((AlternativePostCondition)child).getCondition();
      	if (acond != null) {
          altpc.add(acond);
      	}
      }
      if (child instanceof Action) {
        Action act = (Action) child;
        // Only actions whose operation is a ResumeOperation are collected.
        if (act.operation_ instanceof ResumeOperation) {
 	       resumes.add(act);
        }
      }
    }
    ucm.validateResumePostCondition(resumes,altpc,resumeErr);
  }
}
