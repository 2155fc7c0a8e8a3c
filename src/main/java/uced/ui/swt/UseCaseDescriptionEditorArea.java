/*
 * Builds the right-click menu for a use case description block and carries out the edits its items
 * trigger. createMenuFor picks items by the block's runtime type and attaches a listener object
 * that keeps the block. When the item is chosen, the listener casts the block back and calls one
 * of the private add methods. Those methods build the new block from the selected one and hand it
 * to the UseCaseOutputArea held in outputArea_, which returns a line number; a positive result
 * notifies folder_ and refreshes that line. Subclasses decide whether extension points are allowed
 * and what the first procedure element menu offers.
 */
package uced.ui.swt;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;

import uced.usecase.description.Action;
import uced.usecase.description.Extension;
import uced.usecase.description.ExtensionPoint;
import uced.usecase.description.Part;
import uced.usecase.description.PartSeparator;
import uced.usecase.description.RepeatBlock;
import uced.usecase.description.RepeatStep;
import uced.usecase.description.Separator;
import uced.usecase.description.Step;
import uced.usecase.description.StepSeparator;
import uced.usecase.description.Trait;
import uced.usecase.description.TraitLine;
import uced.util.Block;

public abstract class UseCaseDescriptionEditorArea extends EditorArea {

	// Listeners (action listeners)
	public class AddStepPartListener extends BlockOperationListener {
		/**
		 * Each listener keeps the block given at menu creation in block_ and casts it to the type
		 * its menu branch tested, so pairing a listener with a block of another type throws
		 * ClassCastException when the item is chosen.
		 */
		public AddStepPartListener(Block block) { super(block); }
		public void widgetSelected(SelectionEvent event) {
			addStepToPart((Part)block_);
		}
	}

	public class AddRepeatBlockPartListener extends BlockOperationListener {
		public AddRepeatBlockPartListener(Block block) { super(block); }
		public void widgetSelected(SelectionEvent event) {
			addRepeatBlockToPart((Part)block_);
		}
	}

	public class AddStepRepeatListener extends BlockOperationListener {
		public AddStepRepeatListener(Block block) { super(block); }
		public void widgetSelected(SelectionEvent event) {
			addStepToRepeat((RepeatBlock)block_);
		}
	}

	public class AddRepeatBlockFromSeparatorListener extends BlockOperationListener implements SelectionListener {
		public AddRepeatBlockFromSeparatorListener(Block block) { super(block); }
		public void widgetSelected(SelectionEvent event) {
			addRepeatAfterBlock((StepSeparator)block_);
		}
	}

	public class AddStepAfterRepeatListener extends BlockOperationListener {
		public AddStepAfterRepeatListener(Block block) {super(block); }
		public void widgetSelected(SelectionEvent event) {
			addStepAfterRepeat((RepeatBlock)block_);
		}
	}

	public class AddAlternativePostConditionListener extends BlockOperationListener {
		public AddAlternativePostConditionListener(Block block) { super(block); }
		public void widgetSelected(SelectionEvent event) {
			addPostConditionToExtension((Extension)block_);
		}
	}
	public class AddExtensionPointListener extends BlockOperationListener implements SelectionListener {
		public AddExtensionPointListener(Block block) {super(block);}
		public void widgetSelected(SelectionEvent event) {
			insertExtensionPoint(block_);
		}
	}
	public class AddAlternativeListener extends BlockOperationListener {
		public AddAlternativeListener(Block block) { super(block); }
		public void widgetSelected(SelectionEvent event) {
			addAlternativeToStep((Step)block_);
		}
	}

	public class AddRepeatBlockListener extends BlockOperationListener {
		public AddRepeatBlockListener(Block block) { super(block); }
		public void widgetSelected(SelectionEvent event) {
			addRepeatBlock((Step)block_);
		}
	}

	protected class AddTraitFirstProcedureBlockListener extends BlockOperationListener {
		public AddTraitFirstProcedureBlockListener(Block block) { super(block); }
		public void widgetSelected(SelectionEvent event) {
			addFirstProcedureBlockFromTrait((Trait)block_);
		}
	}

	protected class AddTraitLineListener extends BlockOperationListener {
		public AddTraitLineListener(Block block) { super(block); }
		public void widgetSelected(SelectionEvent event) {
			addTraitLine((Trait)block_);
		}
	}

    // ctor for EditorArea
	public UseCaseDescriptionEditorArea(Composite parent) {
		super(parent);
	}

	private void addTraitLine(Trait trait) {
		// The trait argument is not consulted: the new line goes after the editor's current line,
		// and a non-positive result means nothing was inserted, so nothing is refreshed.
		int newline = insertNewLineAfter(currentLine_.current());
		if (newline > 0)
			refreshLine(newline);
	}

	protected void addFirstProcedureBlockFromTrait(Trait trait) {
		int separatorLine = trait.getProcedureSeparatorLine() + 1;
		int newline = insertNewLineAfter(separatorLine);
		if (newline > 0)
			refreshLine(newline);
	}

	private void addStepToPart(Part block) {
		// New steps start with empty text for the user to fill in.
		addChildToBlock(block, block.createStep(""));
	}

	private void addRepeatAfterBlock(StepSeparator block) {
		addBlockAfter(block, block.createRepeatBlock());
	}

	private void addRepeatBlockToPart(Part block) {
		addChildToBlock(block, block.createRepeatBlock());
	}

	private void addStepToRepeat(RepeatBlock block) {
		addChildToBlock(block, block.createStep(""));
	}

	private void addAlternativeToStep(Step step) {
		addChildToBlock(step, step.createExtension());
	}

	private void addPostConditionToExtension(Extension block) {
		addChildToBlock(block, block.createAlternativePostCondition());
	}

	private void insertExtensionPoint(Block block) {
		UseCaseOutputArea outputArea = (UseCaseOutputArea) outputArea_;
		// The output area inserts by line index, so the block is first turned into its line in
		// content_ and the extension point goes after that line.
		int lineNumber = outputArea.content_.getNumIndexOfBlock(block);
		int res = outputArea.insertExtensionPointAfter(lineNumber);
		if (res > 0) {
			folder_.commandPerformed(this);
			refreshLine(res); }
	}

	private void addRepeatBlock(Step block) {
		addBlockAfter(block, block.createRepeatBlock());
	}

	private void addStepAfterRepeat(RepeatBlock block) {
		addBlockAfter(block, block.createNextStep());
	}

	/**
	 * Shared path for adding inside a block: the output area gets the parent and the new child,
	 * and its return value is both success flag and line to redraw; only a positive value notifies
	 * folder_ and refreshes, so a failed insert leaves both untouched.
	 */
	private void addChildToBlock(Block block, Block newblock) {
		UseCaseOutputArea outputArea = (UseCaseOutputArea) outputArea_;
		int res = outputArea.addChildToBlock(block, newblock);
		if (res > 0) {
			folder_.commandPerformed(this);
			refreshLine(res);
		}
	}
	/**
	 * Sibling counterpart of addChildToBlock: it resolves the anchor block to its line index and
	 * inserts the new block after that line, with the same positive-result rule.
	 */
	private void addBlockAfter(Block block, Block newblock) {
		UseCaseOutputArea outputArea = (UseCaseOutputArea) outputArea_;
		int lineNumber = outputArea.content_.getNumIndexOfBlock(block);
		int res = outputArea.insertBlockAfter(lineNumber, newblock);
		if (res > 0) {
			folder_.commandPerformed(this);
			refreshLine(res);
		}
	}

	public void notifySelected(Block selected) {
	}

	// creating menu

	public void createMenuFor(Block block) {

		// The type tests form one chain where the first match wins, so a block that passes several
		// tests only gets the items of the earliest branch; a null block passes none and the popup
		// is shown with no items.
		Menu popup = createPopup();

		if (block instanceof Trait) {
			createMenuItem(popup, "Add Line        CTRL+'+'").addSelectionListener(new AddTraitLineListener(block));
			// assumes this is showing at first possible line
			createFirstProcedureElementMenu(popup, block);
			// Only trait lines can be deleted from this branch; other trait blocks get just the
			// add items and undo/redo.
			if (block instanceof TraitLine) {
				new MenuItem(popup, SWT.SEPARATOR);
				createDeleteMenu(popup, block);
			}
			new MenuItem(popup, SWT.SEPARATOR);
			createUndoRedoMenu(popup);
		} else {

			if (block instanceof StepSeparator) {
			createMenuInsertNewLine(popup, "Add Step          CTRL+'+'");
			createMenuItem(popup, "Add Repeat Block").addSelectionListener(new AddRepeatBlockFromSeparatorListener(block));
			createMenuForExtensionPoint(popup, block);
			createMenuForAnyExtension(popup);
		} else
			if (block instanceof PartSeparator) {
				createMenuInsertNewLine(popup, "Add Part         CTRL+'+'");
			} else
			if (block instanceof Step) {
				createMenuInsertNewLine(popup, "Add Step         CTRL+'+'");
				// A step that is already a RepeatStep is not offered a nested repeat block.
				if (!(block instanceof RepeatStep))
					createMenuItem(popup, "Add Repeat Block").addSelectionListener(new AddRepeatBlockListener(block));
				createMenuItem(popup, "Add Alternative to Step").addSelectionListener(new AddAlternativeListener(block));
				if (canHaveExtensionPoint() )
					createMenuItem(popup, "Add Extension-Point").addSelectionListener(new AddExtensionPointListener(block));

			} else {
				if (block instanceof RepeatBlock) {
					// The two items differ in placement: the first adds a step inside the repeat
					// block, the second inserts a step after the whole block.
					createMenuItem(popup, "Add Step to Repeat  ").addSelectionListener(new AddStepRepeatListener(block));
					createMenuItem(popup, "Add Step            ").addSelectionListener(new AddStepAfterRepeatListener(block));
				}
				else if (block instanceof ExtensionPoint) {
					createMenuInsertNewLine(popup, "New Step        CTRL+'+'");
						createMenuItem(popup, "Insert Extension-Point").addSelectionListener(new AddExtensionPointListener(block));
				} else if (block instanceof Extension) {
					createMenuInsertNewLine(popup, "Add Alternative-Step CTRL+'+'");
					createMenuItem(popup, "Add Alternative-PostCondition").addSelectionListener(new AddAlternativePostConditionListener(block));
				} else if (block instanceof Action) {
					createMenuInsertNewLine(popup, "Add Alternative-Step CTRL+'+'");
				} else

				if (block instanceof Part) {
					createMenuInsertNewLine(popup, "New Part        CTRL+'+'");
					createMenuItem(popup, "Add Step        ").addSelectionListener(new AddStepPartListener(block));
					createMenuItem(popup, "Add Repeat Block    ").addSelectionListener(new AddRepeatBlockPartListener(block));
				}
			}

			if (block != null) {
				// Separators get no Delete item, yet every non-null block gets copy/paste and
				// undo/redo.
				if (!(block instanceof Separator)) {
					new MenuItem(popup, SWT.SEPARATOR);
					createDeleteMenu(popup, block);
				}
				new MenuItem(popup, SWT.SEPARATOR);
				createCopyPasteMenu(popup);
				new MenuItem(popup, SWT.SEPARATOR);
				createUndoRedoMenu(popup);
			}
		}
		popup.setVisible(true);
	}

	private void createMenuForRepeatBlock(Menu popup, Block block) {
	}

	/**
	 * Subclasses answer whether the Step menu offers an Add Extension-Point item.
	 */
	protected abstract boolean canHaveExtensionPoint();

	/**
	 * Empty by default and called only for StepSeparator blocks, after the repeat item; subclasses
	 * may add items here.
	 */
	protected void createMenuForAnyExtension(Menu popup) {
	}

	protected void createMenuForExtensionPoint(Menu popup, Block block) {
	}

	/**
	 * Called for every Trait block right after Add Line, before any delete or undo items.
	 */
	protected abstract void createFirstProcedureElementMenu(Menu popup, Block block);

}
