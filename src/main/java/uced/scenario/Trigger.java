package uced.scenario;

import java.io.FileWriter;
import java.io.IOException;

import uced.domain.Domain;
import uced.domain.Operation;
import uced.parser.IncorrectElementException;
import uced.parser.OperationValidator;
import uced.usecase.description.OperationInstance;
import uced.util.Block;

/**
 * Represents step triggerd by the actor / object wonder
 * @see ScenarioModelBlock
 */
public class Trigger extends AbstractScenarioModelBlock {

  /** Operation of this event */
  private OperationInstance operation_ = null;

  /**
   * Construct a specialized event step
   * @param name Name of the class defined as Event
   */
  public Trigger(String name) {
    super(name);
  }

  /**
   * Construct a specialized event step
   */
  public Trigger() {
  }

  /**
   * Construct a specialized actor event step from an Operation
   * @param op Operation of this event
   */
  public Trigger(Operation op) {
    // The block text is the operation's full name; a null operation fails here.
    super(op.getFullName());
    this.operation_ = new OperationInstance();
    this.operation_.setOperation(op);
  }

  /** 
   * Returns the operation of the event
   * @return The operation, may be null
   */
  public Operation getOperation() {
    if (operation_ == null) return null;
    return (Operation)operation_.getOperation();
  }

  /** 
   * Sets the operation of the event
   * @param operation The operation
   */
  public void setOperation(Operation operation) {
    // Always replaces the wrapper with a fresh one, so a previous value from checkWithDomain is
    // lost.
    this.operation_ = new OperationInstance();
    this.operation_.setOperation(operation);
  }

  /**
   * Tells if a Trigger Block can go to the next Scenario
   * @return true if it can forward
   */
  protected boolean canForward() {
    // Forward and backward both need a parent; a root block never moves.
    return this.hasParent();
  }

  /**
   * Tells if a Trigger Block can go back to the previous Scenario
   * @return true if it can backward
   */
  protected boolean canBackward() {
    return this.hasParent();
  }

  /**
   * Tells if a Trigger Block can be indented
   * @return always false
   */
  protected boolean canIndent() {
    return false;
  }

  /**
   * Tells if a Trigger Block can be outdented
   * @return true if it can outdent
   */
  protected boolean canOutdent() {
    // Precondition: this block has a parent; outdenting is allowed only when that parent has one
    // too.
    return this.getParent().hasParent();
  }

  /**
   * Forward a Trigger Block to an Assertion in a new Scenario
   * @return The new block
   */
  protected Block doForward() {
    // Forwarding turns a trigger into an Assertion with the same text, while backward turns it
    // into a SystemReaction.
    Block b = ScenarioModel.createAssertionNamed(this.getValue());
    this.reBrandTo(b);
    return b;
  }

  /**
   * Backward a Trigger Block to a System Reaction in a new Scenario
   * @return The new block
   */
  protected Block doBackward() {
    Block b = ScenarioModel.createSystemReactionNamed(this.getValue());
    this.reBrandTo(b);
    return b;
  }

  /** @see Block#indentAsChild */
  public Block indentAsChild(Block block) {
    // Never indents or outdents, consistent with canIndent always returning false.
    return this.NULL_BLOCK;
  }

  /**
   * @see Block#outdentAsBrother
   */
  public Block outdentAsBrother(Block block) {
    return this.NULL_BLOCK;
  }

  /**
   * Checks the validity this Use Case step against the domain definition
   * @param domain The domain
   */
  public void checkWithDomain(Domain domain) throws IncorrectElementException {
    try {
      OperationInstance op = (OperationInstance)OperationValidator.validate(this.getValue(), domain, null, null);
      // Inverse of SystemReaction: accepted only if the operation is not a system operation, and
      // only then is operation_ replaced.
      if (! ((Operation)op.getOperation()).isSystemOperation())
        operation_ = op;
      else 
        throw new IncorrectElementException(this.getValue() + " is not a Trigger");
    }
    catch (IncorrectElementException e) {
      throw e;
    }
  }

  /**
   * @see AbstractModelBlock#print
   */
  public String print() {
    // " => " marks a trigger in printed form; SystemReaction prints " <= ".
    return " => " + this.getValue();
  }

  /**
   * This method writes the task description in HTML format.
   * @param level Level of identation
   * @param writer A FileWriter to a file which has been opened
   * @exception IOException Thrown if an IO problem arises when accessing the file.
   */
  public int htmlExportModel(int level, FileWriter writer) throws java.io.IOException {
    this.writeSpaces(level, writer);
    writer.write("<STRONG>Trigger:</STRONG>" + this.getValue() + "\n");
    // Always returns 0.
    return 0;
  }
}
