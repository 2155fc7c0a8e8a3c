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
 * Represents system reaction
 * @see ScenarioModelBlock
 */
public class SystemReaction extends AbstractScenarioModelBlock {

  /** Operation of this step */
  private OperationInstance operation_ = null;

  /**
   * Construct a specialized System event step
   * @param name Name of the class defined as System Reaction
   */
  public SystemReaction(String name) {
    super(name);
  }

  /**
   * Construct a specialized System event step
   */
  public SystemReaction() {
  }

  /**
   * Construct a specialized System event step from an Operation
   * @param op Operation of this event
   */
  public SystemReaction(Operation op) {
    // The block text is the operation's full name; a null operation fails here.
    super(op.getFullName());
    this.operation_ = new OperationInstance();
    this.operation_.setOperation(op);
  }

  /** 
   * Return the operation of the System Event
   * @return The operation, may be null
   */
  public Operation getOperation() {
    if (operation_ == null) return null;
    return (Operation)operation_.getOperation();
  }

  /** 
   * Set the operation of the event
   * @param operation The operation
   */
  public void setOperation(Operation operation) {
    // Always replaces the wrapper with a fresh one, so a previous value from checkWithDomain is
    // lost.
    this.operation_ = new OperationInstance();
    this.operation_.setOperation(operation);
  }

  /**
   * Tells if a SystemReaction Block can go to the next Scenario
   * @return true if it can forward
   */
  protected boolean canForward() {
    // Forward and backward both need a parent; a root block never moves.
    return this.hasParent();
  }

  /**
   * Tells if a SystemReaction Block can go back to the previous Scenario
   * @return true if it can backward
   */
  protected boolean canBackward() {
    return this.hasParent();
  }

  /**
   * Tells if a SystemReaction Block can be indented
   * @return always false
   */
  protected boolean canIndent() {
    return false;
  }

  /**
   * Tells if a SystemReaction  Block can be outdented
   * @return true if it can outdent
   */
  protected boolean canOutdent() {
    // Precondition: this block has a parent; outdenting is allowed only when that parent has one
    // too.
    return this.getParent().hasParent();
  }

  /**
   * Forward a SystemReaction Block to a Trigger ScenarioModelBlock in a new Scenario
   * @return The new block
   */
  protected Block doForward() {
    // Forwarding turns a reaction into a Trigger with the same text, while backward turns it into
    // a Delay.
    Block b = ScenarioModel.createTriggerNamed(this.getValue());
    this.reBrandTo(b);
    return b;
  }

  /**
   * Backward a SystemReaction Block to Delay ScenarioModelBlock in a new Scenario
   * @return The new block
   */
  protected Block doBackward() {
    Block b = ScenarioModel.createDelayNamed(this.getValue());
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
   * Checks the validity of this Use Case step against the domain definition
   * @param domain The domain
   */
  public void checkWithDomain(Domain domain) throws IncorrectElementException {
    try {
      OperationInstance op = (OperationInstance)OperationValidator.validate(this.getValue(), domain, null, null);
      // Accepted only if the validated operation is a system operation; Trigger applies the
      // opposite test.
      if (! ((Operation)op.getOperation()).isSystemOperation())
        throw new IncorrectElementException(this.getValue() + " is not a System Reaction");
        // Runs only when no exception was thrown above; despite its indentation it is not part of
        // the if, and a failed check leaves operation_ unchanged.
        operation_ = op;
    }
    catch (IncorrectElementException e) {
      throw e;
    }
  }

  /**
   * @see AbstractModelBlock#print
   */
  public String print() {
    // " <= " marks a reaction in printed form; Trigger prints " => ".
    return " <= " + this.getValue();
  }

  /**
   * This method writes the task description in HTML format.
   * @param level Level of identation
   * @param writer A FileWriter to a file which has been opened
   * @exception IOException Thrown if an IO problem arises when accessing the file.
   */
  public int htmlExportModel(int level, FileWriter writer) throws java.io.IOException {
    this.writeSpaces(level, writer);
    writer.write("<STRONG>Reaction:</STRONG>" + this.getValue() + "\n");
    // Always returns 0.
    return 0;
  }
}
