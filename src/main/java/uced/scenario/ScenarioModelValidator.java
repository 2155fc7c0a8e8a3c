package uced.scenario;

import java.lang.reflect.InvocationTargetException;
import java.util.Iterator;

import org.eclipse.core.runtime.IProgressMonitor;

import uced.parser.IncorrectElementException;
import uced.ui.UIInteractor;
import uced.ui.swt.AbstractFolder;
import uced.ui.swt.ScenarioTab;
import uced.util.Debug;
import uced.util.ModelValidator;

/**
 * Checks scenario model for correctness
 */
public class ScenarioModelValidator extends ModelValidator {

  /** Validates a single scenario */
  private boolean singleMode = false;
  private AbstractScenario scenario_ = null;

  /**
   * Constructor
   * @param tab The execution tab where the errors will be reported
   */
  public ScenarioModelValidator (AbstractFolder tab) {
    super(tab);
  }

  /**
   * Constructor
   * @param tab The execution tab where the errors will be reported
   * @param scenario The scenario to validate
   */
  public ScenarioModelValidator (ScenarioTab tab, AbstractScenario scenario) {
    super(tab);
    singleMode = true;
    scenario_ = scenario;
  }

  /**
   * Runs the validation process
   */
  @Override
  public void run(final IProgressMonitor monitor)
  throws InvocationTargetException, InterruptedException {
    monitor_ = monitor;
    // Only the two-argument constructor sets singleMode, so a validator built with the folder
    // alone stores the monitor here and validates nothing.
    if (singleMode) validateScenario(scenario_);
  }

  /**
   * Checks every block of the scenario against the domain
   */
  private void validateScenario(AbstractScenario scenario) {
    UIInteractor uiInterf_ = new UIInteractor(tab_);

    uiInterf_.writeText("Validating scenario \"" + scenario.getValue() + "\"");

    // Clearing the flag first makes the validated/unvalidated outcome below depend only on the
    // blocks of this scenario.
    error = false;
    // The task total comes from getAllChildren, but one unit is reported per direct child, so the
    // monitor may not reach the total before done().
    int nnodes = scenario.getAllChildren().size();
    monitor_.beginTask("Validating \"" + scenario.getValue() + "\"", nnodes);
    Iterator i = scenario.getChildren();
    while (i.hasNext()) {
      ScenarioModelBlock block = (ScenarioModelBlock)i.next();
      try {
        block.checkWithDomain(this.tab_.getInstance().getModel().getDomain());
        // Progress dots stop once an error has been recorded.
        if (!error) uiInterf_.writeText(".");
      }
      catch (IncorrectElementException in) {
        errorFound(Debug.getClassName(block) + " " + block.toString(), uiInterf_, in);
      }
      catch (Exception e) {
        // Any other exception is reported with the class name only, and the loop goes on with the
        // next block.
        errorFound(Debug.getClassName(block), uiInterf_);
      }
      monitor_.worked(1);
    }
    if (!error) {
      uiInterf_.writeText("done ");
      uiInterf_.newLine();
      scenario.setValidated();
    }
    else
      scenario.setUnValidated();
    monitor_.done();
  }
}
