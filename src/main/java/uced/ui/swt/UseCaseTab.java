package uced.ui.swt;

import java.lang.reflect.InvocationTargetException;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ControlAdapter;
import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Sash;
import org.eclipse.ui.part.PageBook;

import uced.project.ProjectModel;
import uced.stategraph.StateGraphGenerator;
import uced.usecase.ExtendUseCase;
import uced.usecase.NormalUseCase;
import uced.usecase.UseCaseModel;
import uced.usecase.UseCaseModelBlock;
import uced.usecase.UseCaseModelValidator;
import uced.usecase.description.ExtendUseCaseDescription;
import uced.usecase.description.NormalUseCaseDescription;
import uced.usecase.description.NullUseCaseDescription;
import uced.util.events.UCSelectionEvent;
import uced.util.events.UCSelectionListener;

/**
 * Use Case folder page:
 * - contains all the use case models views (Use Case Model Editor, Normal Use Case Description Editor,
 * 			Extend Use Case Editor),
 * - contains the message area,
 * - provides commands for use cases.
 */
public class UseCaseTab extends AbstractFolder implements UCSelectionListener {

	private static final String EXTRACTD_LABEL = "Extract Domain"; //$NON-NLS-1$
	private static final String EXTRACTD_IMAGE = "reverseDom_icon.gif"; //$NON-NLS-1$
	private static final String VALIDATE_LABEL = "Validate"; //$NON-NLS-1$
	private static final String VALIDATE_IMAGE = "validateUC_icon.gif"; //$NON-NLS-1$

	// sashes implementing
	// - a layout resizable
	// - a sublayout resizable too
	private Sash sashv;
	private Sash sashh;

	// views
	private UseCaseModelEditorArea ucModelEd_;

	// use case model being edited
	private UseCaseModel ucModel_;

	// editor pages
	private PageBook editArea_;
	private NormalUseCaseDescriptionEditorArea normalUCEditArea_;
	private ExtendUseCaseDescriptionEditorArea extendUCEditArea_;
	private Canvas emptyPage_;

	// Commands MenuItems
	private MenuItem validate;

	private MenuItem extrdom;

	/**
	 * Constructor is managed here but set in the abstract class.
	 * @param parent
	 */
	public UseCaseTab(AbstractSwtApplication parent) {
		super(parent);
	}

	// constructor with an initial use case model
	public UseCaseTab(AbstractSwtApplication parent, UseCaseModel ucm) {
		super(parent);
		ucModel_ = ucm;
	}

	/**
	 ****************************************
	 * Creates the content of the folder tab.
	 * 
	 * Lots of layout stuff ...
	 * - layout defined by 2 sashes
	 * - main view is (naturally) the use case model editor
	 * - message output area is managed by the parent class AbstractFolder
	 * - commands are added
	 *  
	 */
	@Override
	public void createFolderContent() {
		// use case model editor
		addEditor(ucModelEd_ = new UseCaseModelEditorArea(tabFolderPage));
		ucModelEd_.createEditorFor(ucModel_);
		ucModelEd_.addUcSelectedEventListener(this);
		createTextArea(); // defined in supert (AbstractFolder)

		// creates all the wrapped editors
		//			- empty pagee
		//			- normal & extend UC Editor Area
		editArea_ = new PageBook(tabFolderPage, SWT.BORDER);
		emptyPage_ = new Canvas(editArea_, SWT.NONE);
		addEditor(normalUCEditArea_ = new NormalUseCaseDescriptionEditorArea(editArea_));
		addEditor(extendUCEditArea_ = new ExtendUseCaseDescriptionEditorArea(editArea_));
		editArea_.showPage(emptyPage_);

		// layout defined by two sashes
		sashh = new Sash(tabFolderPage, SWT.HORIZONTAL);
		sashv = new Sash(tabFolderPage, SWT.VERTICAL);

		sashv.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent event) {
				// Intermediate drag events are skipped. The sash and the panels only move once the
				// drag is released.
				if (event.detail != SWT.DRAG) {
					sashv.setBounds(event.x, event.y, event.width, event.height);
					layout();
				} // /if
			} // /method
		});

		sashh.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent event) {
				if (event.detail != SWT.DRAG) {
					sashh.setBounds(event.x, event.y, event.width, event.height);
					layout();
				} // /if
			}
		});

		// relayout whenever the folder page is resized
		tabFolderPage.addControlListener(new ControlAdapter() {
			public void controlResized(ControlEvent event) {
				shellResized();
			}
		});

		// ------ Initialization of commands ------------
		// Validate
		validate = new MenuItem(menuBar, SWT.PUSH);
		validate.setText(VALIDATE_LABEL);
		validate.setImage(IconCache.getImage(VALIDATE_IMAGE));
		// Default selection triggers the same action as a plain click.
		validate.addSelectionListener(new SelectionListener() {
			public void widgetSelected(SelectionEvent event) {
				validate();
			}

			public void widgetDefaultSelected(SelectionEvent event) {
				widgetSelected(event);
			}
		});

		// Extract domain
		extrdom = new MenuItem(menuBar, SWT.PUSH);
		extrdom.setText(EXTRACTD_LABEL);
		extrdom.setImage(IconCache.getImage(EXTRACTD_IMAGE));
		extrdom.addSelectionListener(new SelectionListener() {
			public void widgetSelected(SelectionEvent event) {
				instance.doCreateReverseDomain();
			}

			public void widgetDefaultSelected(SelectionEvent event) {
				widgetSelected(event);
			}
		});

	} // /createFolderContent

	/**
	 ************************************************
	 * Layout of the frame containing all the panels.
	 *  
	 */
	private void layout() {
		//get client area
		Rectangle tabCompositeBounds = tabFolderPage.getClientArea();
		//get sash bounds
		Rectangle hSashBounds = sashh.getBounds();
		Rectangle vSashBounds = sashv.getBounds();

		// Panels are placed from the current sash bounds. The model editor fills the space left of
		// the vertical sash and above the horizontal one.
		ucModelEd_.setBounds(0, 0, vSashBounds.x, hSashBounds.y);
		text.setBounds(0, hSashBounds.y + hSashBounds.height, tabCompositeBounds.width, tabCompositeBounds.height
				- (hSashBounds.y + hSashBounds.height));
		editArea_.setBounds(vSashBounds.x + vSashBounds.width, 0,
				tabCompositeBounds.width - (vSashBounds.x + vSashBounds.width), hSashBounds.y);
		// Clips the vertical sash to end at the horizontal sash, so it never reaches into the
		// message area below.
		vSashBounds.height = hSashBounds.y;
		sashv.setBounds(vSashBounds);
	} // /layout

	/**
	 ***************************************************
	 * Resizes the shell. The two sashes define the frame architecture in which the main views are placed ...
	 *  
	 */
	private void shellResized() {
		Rectangle tabFolderPageBounds = tabFolderPage.getClientArea();

		// Splits the client area with 3-pixel sashes: the model editor gets a third of the width
		// and three quarters of the height. For a 603x403 area: width 600/3 = 200, height
		// (400/4)*3 = 300.
		Rectangle ucMBounds = new Rectangle(0, 0, (tabFolderPageBounds.width - 3) / 3, ((tabFolderPageBounds.height - 3) / 4) * 3);

		ucModelEd_.setBounds(ucMBounds);
		// Starts just right of the vertical sash. With the numbers above: x = 203, width = 603 -
		// 203 = 400.
		editArea_.setBounds(ucMBounds.width + 3, 0, tabFolderPageBounds.width - (ucMBounds.width + 3), ucMBounds.height);
		// The message area takes everything below the horizontal sash: y = 303, height = 403 - 303
		// = 100.
		text.setBounds(0, ucMBounds.height + 3, tabFolderPageBounds.width, tabFolderPageBounds.height - (ucMBounds.height + 3));
		// The sashes are placed here, and layout() later reads their bounds back. So this must run
		// before any sash is moved.
		sashv.setBounds(ucMBounds.width, 0, 3, ucMBounds.height);
		sashh.setBounds(0, ucMBounds.height, tabFolderPageBounds.width, 3);
	} // /shellResized

	/**
	 ******************************************************************
	 * This method is called when a use case model block is selected:
	 * shows the matching description editor, or the empty page.
	 * @param e
	 */
	public void useCaseSelected(UCSelectionEvent e) {
		UseCaseModelBlock selected = e.getSelected();
		if (selected instanceof NormalUseCase) {
			NormalUseCase uc = ((NormalUseCase) selected);
			// Descriptions are compared by identity with the shared null-object instance. A
			// missing description is a NullUseCaseDescription, not null.
			if (uc.getDescription() == NullUseCaseDescription.getInstance()) {
				//if there is no use case description creates an empty one
				NormalUseCaseDescription descr = new NormalUseCaseDescription(uc);
				// The new description is attached to the use case before the editor is built, so
				// edits made in the editor belong to the model.
				uc.setDescription(descr);
				normalUCEditArea_.createEditorFor(descr);
			} else {
				// Assumes that any real description of a normal use case is a
				// NormalUseCaseDescription; any other type fails this cast.
				normalUCEditArea_.createEditorFor(((NormalUseCaseDescription) uc.getDescription()));
			}
			editArea_.showPage(normalUCEditArea_);
		} else if (selected instanceof ExtendUseCase) {
			ExtendUseCase uc = ((ExtendUseCase) selected);
			if (uc.getDescription() == NullUseCaseDescription.getInstance()) {
				//if there is no use case description creates an empty one
				ExtendUseCaseDescription descr = new ExtendUseCaseDescription(uc);
				uc.setDescription(descr);
				extendUCEditArea_.createEditorFor(descr);
			} else {
				extendUCEditArea_.createEditorFor(((ExtendUseCaseDescription) uc.getDescription()));
			}
			editArea_.showPage(extendUCEditArea_);
		} else {
			editArea_.showPage(emptyPage_);
		}
	} // /useCaseSelected

	// ----------------------------------------------
	// --- EDITORS GETTERS
	// ---------------------------------------------
	public UseCaseModelEditorArea getUCModelEditorArea_() {
		return ucModelEd_;
	}

	// ----------------------------------------------
	// --- MODEL SETTERS/GETTERS
	// ---------------------------------------------
	/**
	 **************************************************
	 * Sets the use case model, rebuilds the use case model editor for it
	 * and shows the empty page.
	 *  
	 */
	public void setModel(UseCaseModel ucModel) {
		// Must be called after createFolderContent, since it rebuilds the existing editor.
		ucModel_ = ucModel;
		// creates again the whole use case model editor
		ucModelEd_.createEditorFor(ucModel);
		// Resets the description area, so no description editor stays open from the previous
		// model.
		editArea_.showPage(emptyPage_);
	} // /setModel

	public UseCaseModel getUseCaseModel() {
		return ucModel_;
	}

	// ----------------------------------------------
	//	 validation methods
	// ---------------------------------------------
	//	returns the domain validated status
	private boolean isDomainValidated() {
		// Has a side effect: opens an error dialog when the check fails.
		if (!instance.getModel().getDomain().isValide()) {
			MessageDialog.openError(getDisplay().getActiveShell(), "Error", "The Domain model must be validated first"); //$NON-NLS-1$ //$NON-NLS-2$
			return false;
		}
		return true;
	} // /isDomainValidated

	private boolean isUseCasesValidated() {
		if (!instance.getModel().getUseCaseModel().isValide()) {
			MessageDialog.openError(getDisplay().getActiveShell(), "Error", "The Use Case model must be validated first"); //$NON-NLS-1$ //$NON-NLS-2$
			return false;
		}
		return true;
	} // /isUseCasesValidated

	public boolean validate() {
		if (!isDomainValidated())
			return false;

		// The result only reports whether the progress runs completed. A model with validation
		// errors still returns true, after the folder is shown.
		displayOkMode();
		try {
			IRunnableWithProgress op = new UseCaseModelValidator(this);
			// Runs the validator forked and cancellable. Cancelling or an exception inside the
			// validator makes this method return false.
			new ProgressMonitorDialog(getDisplay().getActiveShell()).run(true, true, op);
			if (((UseCaseModelValidator) op).getErrorStatus()) {
				show();
			} else {
				// The resume verification runs only when the validator reported no errors.
				IRunnableWithProgress rval = new ResumeVerificator(this);
				new ProgressMonitorDialog(getDisplay().getActiveShell()).run(true, true, rval);
			}
		} catch (InvocationTargetException e) {
			return false;
		}
		catch (InterruptedException e) {
			return false;
		}

		return true;
	} // /validate

	public boolean generateAll(ProjectModel pm) {
		if (isDomainValidated() && isUseCasesValidated()) {
			// A null use case with mode 1 asks for generation over the whole project.
			return doGenerate(null, pm, 1);
		}
		return false;
	} // /generateAll

	public boolean generate(NormalUseCase uc, ProjectModel pm) {
		if (isDomainValidated() && isUseCasesValidated()) {
			return doGenerate(uc, pm, 0);
		}
		return false;
	} // /generate

	public boolean generateStateMachineOf(NormalUseCase uc) {
		// Unlike the other generate methods, this checks only the given use case, not the domain
		// or use case model state.
		if (!checkUseCaseValidity(uc)) {
			return false;
		}

		return doGenerate(uc, null, 2);
	} // /generateStateMachineOf

	public boolean generateAllFlowStateMachines() {
		if (!isUseCasesValidated()) {
			return false;
		}

		// Requires the use case model to be validated, but not the domain.
		return doGenerate(null, ucModel_.getProjectModel(), 3);
	} // /generateAllFlowStateMachines

	/**
	 * The type value comes from the public generate methods and is handed to StateGraphGenerator
	 * unchanged. A true return only means the run completed, not that generation found no errors.
	 */
	private boolean doGenerate(NormalUseCase uc, ProjectModel pm, int type) {
		displayOkMode();
		try {
			IRunnableWithProgress op = new StateGraphGenerator(this, pm, uc, type);
			new ProgressMonitorDialog(getDisplay().getActiveShell()).run(true, true, op);
			if (((StateGraphGenerator) op).getErrorStatus()) {
				show();
			}
		} catch (InvocationTargetException e) {
			return false;
		}
		catch (InterruptedException e) {
			return false;
		}
		return true;
	} // /doGenerate

	private boolean checkUseCaseValidity(NormalUseCase usecase) {
		if (!usecase.isValid()) {
			MessageDialog.openError(instance.getShell(), "Not validated use case", "Use case \"" + usecase.getName() + "\" is not valid.\n"
					+ "Validate the Use Case model and try again.");
			return false;
		}
		return true;
	} // /checkUseCaseValidity

	/**
	 * empties the commands of this folder and of all its editors
	 */
	@Override
	public void emptyCommands() {
		// Clears the folder's own commands, then those of each editor it holds.
		super.emptyCommands();

		((UseCaseModelEditorArea) ucModelEd_).emptyCommands();
		normalUCEditArea_.emptyCommands();
		extendUCEditArea_.emptyCommands();
	} // /emptyCommands

	@Override
	public void show() {
		// display the use case folder directly
		instance.doOpenUseCaseFolder();
	} // /show

	/**
	 ****************************************************
	 * Launch the simulator
	 *  
	 */
	public void simulate(NormalUseCase usecase) {
		instance.simulate(usecase);
	} // /simulate

	/**
	 ******************************************************
	 * Launch the state machine viewer.
	 *  
	 */
	public void viewStateMachine(NormalUseCase ucase) {
		instance.doViewFlowStateChart(ucase);
	} // /viewStateMachine

}
