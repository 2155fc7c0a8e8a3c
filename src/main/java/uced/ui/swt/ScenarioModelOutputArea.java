/*
 * Gives the tree output area scenario-editing operations by casting its editor to
 * ScenarioModelEditor and forwarding each call. The int each call returns goes back to
 * ScenarioEditorArea, which hands it to doShowLine. Before an add or insert changes a scenario's
 * contents, the scenario's validated flag is cleared. Adds clear it on the scenario itself;
 * inserts clear it on the parent of the given element.
 */
package uced.ui.swt;

import org.eclipse.jface.viewers.LabelProvider;

import uced.scenario.AbstractScenario;
import uced.scenario.ScenarioModelBlock;
import uced.scenario.ScenarioModelEditor;
import uced.util.Editor;

/**
 * Custom treeoutputarea that allows usage operation methods (add, delete, etc)
 * from within a TreeEditor.
 */

public class ScenarioModelOutputArea extends TreeOutputArea {

	/**
	 * The editor passed here must be a ScenarioModelEditor, or every operation below fails with
	 * ClassCastException.
	 */
	public ScenarioModelOutputArea( EditorArea parent, Editor ed, LabelProvider labelProvider ) {
		super(parent, ed, labelProvider);
	}

	/**
	 * Creating or adding whole scenarios does not touch any validated flag.
	 */
	public int addNewScenario() {
		return ((ScenarioModelEditor)this.getEditor()).addNewScenario();
	}

	public int addNewNegativeScenario() {
		return ((ScenarioModelEditor)this.getEditor()).addNewNegativeScenario();
	}

	public int addScenario(AbstractScenario sc) {
		return ((ScenarioModelEditor)this.getEditor()).addScenario(sc);
	}

	public int addAssertion(AbstractScenario block) {
		// The flag is cleared before the editor makes the change, so it is already reset even if
		// the editor call throws.
		block.setUnValidated();
		return ((ScenarioModelEditor)this.getEditor()).addAssertion(block);
	}

	public int addConditionGuard(AbstractScenario block) {
		block.setUnValidated();
		return ((ScenarioModelEditor)this.getEditor()).addConditionGuard(block);
	}

	public int addDelay(AbstractScenario block) {
		block.setUnValidated();
		return ((ScenarioModelEditor)this.getEditor()).addDelay(block);
	}

	public int addSystemReaction(AbstractScenario block) {
		block.setUnValidated();
		return ((ScenarioModelEditor)this.getEditor()).addSystemReaction(block);
	}

	public int addTrigger(AbstractScenario block) {
		block.setUnValidated();
		return ((ScenarioModelEditor)this.getEditor()).addTrigger(block);
	}

	public int insertAssertion(ScenarioModelBlock block) {
		// Inserts target an element inside a scenario, so validation is cleared on its owning
		// scenario.
		setParentUnvalidated(block);
		return ((ScenarioModelEditor)this.getEditor()).insertAssertion(block);
	}

	public int insertGuard(ScenarioModelBlock block) {
		setParentUnvalidated(block);
		return ((ScenarioModelEditor)this.getEditor()).insertGuard(block);
	}

	public int insertDelay(ScenarioModelBlock block) {
		setParentUnvalidated(block);
		return ((ScenarioModelEditor)this.getEditor()).insertDelay(block);
	}

	public int insertSystemReaction(ScenarioModelBlock block) {
		setParentUnvalidated(block);
		return ((ScenarioModelEditor)this.getEditor()).insertSystemReaction(block);
	}

	public int insertTrigger(ScenarioModelBlock block) {
		setParentUnvalidated(block);
		return ((ScenarioModelEditor)this.getEditor()).insertTrigger(block);
	}

	private void setParentUnvalidated(ScenarioModelBlock block) {
		// The parent is cast to AbstractScenario; a detached element with a null parent is
		// skipped, while a parent of another type throws ClassCastException.
		AbstractScenario parent = (AbstractScenario)block.getParent();
		if (parent!=null) parent.setUnValidated();
	}

	/**
	 * Unlike adds and inserts, negation leaves the scenario's validated flag as it is.
	 */
	public int negateScenario(AbstractScenario scenario) {
		return ((ScenarioModelEditor)this.getEditor()).negateScenario(scenario);
	}
}
