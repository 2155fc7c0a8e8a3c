/*
 * Drives one reusable wizard page that walks a ReverseDomainDataModel through its pending
 * conditions, then actors, then operations. For each one the user maps parts of the string to
 * Concept, System Concept, Aggregation, Attribute or Operation, or accepts a condition as
 * non-entity bound. onEnterPage loads the current item from the model into the controls.
 * handleEvent validates each checkbox, combo and list change, writes the chosen names back into
 * the model and sets the model's error flag, which canFlipToNextPage reads. On Next, getNextPage
 * checks that the chosen parts rebuild the string, updates the domain through the model and
 * returns this same page reloaded, or the wizard's finish page.
 */
package uced.ui.wizard;

import edu.gwu.wordnet.DictionaryDatabase;
import edu.gwu.wordnet.FileBackedDictionary;
import edu.gwu.wordnet.IndexWord;
import edu.gwu.wordnet.POS;

import java.io.File;
import java.util.Enumeration;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.List;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IWorkbench;

import uced.grammar.Condition;
import uced.grammar.Entity;
import uced.util.NaturalLanguageAnalyzer;
import uced.util.Vector;

/**
 * This class implements a dialog box for in Domain Extraction wizard.
 *
 */
public class ReverseDomainDialog extends WizardPage implements Listener {
	

	/**
	 * Passed as the plugin id of every Status built here; applyToStatusLine reads only the
	 * severity and message of those statuses.
	 */
	private static final String STR_STATUS_PLUGIN_ID = "not_used";
	/**
	 * Texts for rules 1 to 4 of checkSelections and for the empty-combo warning of handleEvent;
	 * when several of them apply in one event, the last one written is the one left on the page.
	 */
	private static final String STR_STATUS_CON_COND_ERR_MSG = "Connot select Non-Entity bound Condition with any"+
	                                                          " other element";
	private static final String STR_STATUS_CON_ERR_MSG = "Cannot select a Concept and a System Concept"+
	                                                       " at the same time";
	private static final String STR_STATUS_ATTR_ERR_MSG = "Must select a Concept, System Concept, Object,"+
	                                                        " Aggregation or a suitable combination of"+
	                                                            " them with an Attribute";
	private static final String STR_STATUS_AGGR_ERR_MSG = "Must select a Concept, System Concept, Object"+
	                                              " or a suitable combination of them with an Aggregation";
	private static final String STR_STATUS_EMPTY_COMBO_MSG = "Selected types cannot have empty values";
	private static final String STR_CONCEPT = "Concept";
	private static final String STR_SYSTEM_CONCEPT = "System Concept";
	private static final String STR_ATTRIBUTE = "Attribute";
	private static final String STR_AGGREGATION = "Aggregation";
	private static final String STR_OPERATION = "Operation";
	private static final String STR_TITLE = "Domain Model Extractor";
	private static final String STR_DESC = "Accept as Non-Entity bound Condition or, select Entity parts"; 
	private static final String STR_ENT_STR_CAPTION = "Select parts to match string";
	private static final String STR_SUP_CLASS_CON_PARM = "Domain Model Extraction";//for superclass constructor
	private static final String ACCEPT_AS_NE_CONDITION = "Accept as non-entity bound condition";
	/**
	 * Name of the WordNet data directory; getOperation looks for it under the user.dir system
	 * property and returns an empty operation when it is absent.
	 */
	private static final String STR_WORDNET_DIR = "wordnetdata";
	private static final String STR_SYS_PROP_CUR_DIR = "user.dir";
	private static final String STR_OP_NOT_SPECIFIED_MSG = "Operation not specified";
	
	
	
	/**
	 * Width hint in pixels for the four part combos; the two LIST_ hints size the group that holds
	 * the operation list.
	 */
	private static final int WIDTH_HINT = 200;
	private static final int LIST_HEIGHT_HINT = 100;
	private static final int LIST_WIDTH_HINT = 400;
	
	/**
	 * Tooltip texts, one per checkbox or caption, attached to their controls in createControl.
	 */
	private static final String NE_CONDITION_TIP = 
		"Select if the following string should be added to  "
 +"\n"+"the domain as a Non-Entity bound condition "
 +"\n"+"\n"+"A Non-Entity bound condition is a condition that is "
 +"\n"+"not defined on a domain entity. "
 +"\n"+"Non-Entity bound conditions are propositions that "
 +"\n"+"always evaluate to true. "
 +"\n"+"Notice that these conditions should be replaced by "
 +"\n"+"entity-bound conditions as the domain is finalized. "
 +"\n"+"The presence of Non-entity bound conditions is a sign "
 +"\n"+"of incompleteness. "
 ;
 
 private static final String NE_CONCEPT_TIP = 
   "Select if parts of the string to be matched should be added to "
 +"\n"+"the domain as a Concept, and choose the exact part in "
 +"\n"+"the list. "
 +"\n"+"\n"+"A Concept is a UML class corresponding to a component is "
 +"\n"+"the environment (e.g. USER)."
 ;

private static final String NE_SYSCONCEPT_TIP = 
  "Select if parts of the string to be matched should be added to "
+"\n"+"the domain as a SystemConcept, and choose the exact part in "
+"\n"+"the list. "
+"\n"+"\n"+"A SystemConcept is a UML class corresponding to a system or "
+"\n"+"a system component. It is an entity whose behavior is being "
+"\n"+"specified (e.g. ATM)."
;

private static final String AGGR_TIP = 
  "Select if parts of the string to be matched should be added to "
+"\n"+"the domain as an Aggregate, and choose the exact part in "
+"\n"+"the list. "
+"\n"+"\n"+"A Aggregate is a UML class corresponding to another class "
+"\n"+"sub-component. "
+"\n"+"A component class is typically linked to an "
+"\n"+"Aggregates using UML aggregation or composition relation. "
+"\n"+"\n"+"If Aggregate is selected, the corresponding component class "
+"\n"+"(a Concept or a SystemConcept), must also be specified. "
+"\n"
;

private static final String ATTR_TIP =
  "Select if parts of the string to be matched should be added to "
+"\n"+"the domain as an Attribute, and choose the exact part in "
+"\n"+"the list. "
+"\n"+"\n"+"A Attribute is a UML class property. "
+"\n"+"\n"+"If Attribute is selected, the class owning the attribute "
+"\n"+"(a Concept or a SystemConcept), must also be specified. "
+"\n"
;

private static final String OP_TIP =
  "Select an Operation name in the following list. "
+"\n"
;

private static final String ENT_STRING_TIP =
  "String that needs to be matched as an Entity, or Operation. "
+"\n"+"Select elements below as needed to match. "
+"\n"+"The whole string should be equal to a concatenation of the "
+"\n"+"selected elements."
;

protected IWorkbench workbench;
	
protected IStructuredSelection selection;
	
/**
 * Widgets created in createControl; each checkbox gates the combo beside it, and opList holds
 * operation candidates only while an operation string is on the page.
 */
protected Label entCaption;
protected Label opCaption;
protected Label ofConceptCaption;
protected Text entString;
protected Text neConditionString;
protected Button neConditionButton;
protected Button conceptButton;
protected Button sysConceptButton;
protected Button aggrButton;
protected Button attrButton;
protected Combo conceptCombo;
protected Combo sysConceptCombo;
protected Combo aggrCombo;
protected Combo attrCombo;
protected Group listGroup;
protected List opList;

/**
 * Holds the current item, the names the user chose and the error flag that gates Next; every
 * method here reads or writes it.
 */
private ReverseDomainDataModel model_;

	//Constructor
	
	public ReverseDomainDialog(ReverseDomainDataModel mdl)
	{
		// The string is the page name given to WizardPage; the visible title and description are
		// set by setDefaultWizardDescription.
		super(STR_SUP_CLASS_CON_PARM);
		setDefaultWizardDescription();
		model_ = mdl;
	}

	
	
	//Part of the initialization: creating GUI controls.
	
	public void createControl(Composite parent)
	{
		
		// Builds a four-column grid. Each checkbox takes the first cell and its combo or text
		// takes the remaining three, while captions, separators and the entity text span the full
		// row. Widgets are laid out in creation order, so moving a block of code moves its row.
		Composite composite = new Composite(parent, SWT.NONE);
		GridLayout gl = new GridLayout();
		int ncol = 4;

		gl.numColumns = ncol;

		
		//build group objects
		
		composite.setLayout(gl);

		//first line
		neConditionButton = new Button(composite, SWT.CHECK);
		neConditionButton.setText(ACCEPT_AS_NE_CONDITION);
		new ReverseDomainDialogToolTipHandler(this.getShell(), neConditionButton, NE_CONDITION_TIP);

		
		neConditionString = new Text(composite, SWT.BORDER);
		// Shows the current condition text, filled by onEnterPage; it is disabled so the text
		// being classified cannot be edited.
		neConditionString.setEnabled(false);
		GridData gd = new GridData(GridData.FILL_HORIZONTAL);
		gd.horizontalSpan = ncol - 1;
		neConditionString.setLayoutData(gd);
		
		createLine(composite, ncol);
		
		//second line: Original RD string or entity string.
		entCaption = new Label(composite, SWT.NONE);
		entCaption.setText(STR_ENT_STR_CAPTION);
		new ReverseDomainDialogToolTipHandler(this.getShell(), entCaption, ENT_STRING_TIP);
		gd = new GridData(GridData.FILL_HORIZONTAL);
		gd.horizontalSpan = ncol;
		entCaption.setLayoutData(gd);
		
		entString = new Text(composite, SWT.BORDER);
		// Shows the string to be matched; checkResultString compares the user's parts against the
		// model's copy of this string, not against this widget.
		entString.setEnabled(false);
		gd = new GridData(GridData.FILL_HORIZONTAL);
		gd.horizontalSpan = ncol;
		entString.setLayoutData(gd);

		createEmptyLine(composite, ncol);

		//third line: separator
		createLine(composite, ncol);
		
		//forth line: Concept button AND combo selection
		
		conceptButton = new Button(composite, SWT.CHECK);
		conceptButton.setText(STR_CONCEPT);
		new ReverseDomainDialogToolTipHandler(this.getShell(), conceptButton, NE_CONCEPT_TIP);

		
		// Read-only, so its value can only be one of the items setUpButtons loads from
		// getPossibleCombinations.
		conceptCombo = new Combo(composite, SWT.READ_ONLY | SWT.BORDER);
		gd = new GridData(GridData.FILL_HORIZONTAL);
		gd.horizontalAlignment = GridData.BEGINNING;
		gd.horizontalSpan = ncol - 1;
		gd.widthHint = WIDTH_HINT;
		conceptCombo.setLayoutData(gd);
		
		createLine(composite, ncol);
		
		sysConceptButton = new Button(composite, SWT.CHECK);
		sysConceptButton.setText(STR_SYSTEM_CONCEPT);
		new ReverseDomainDialogToolTipHandler(this.getShell(), sysConceptButton, NE_SYSCONCEPT_TIP);
		
		sysConceptCombo = new Combo(composite, SWT.READ_ONLY | SWT.BORDER);
		gd = new GridData(GridData.FILL_HORIZONTAL);
		gd.horizontalAlignment = GridData.BEGINNING;
		gd.horizontalSpan = ncol - 1;
		gd.widthHint = WIDTH_HINT;
		sysConceptCombo.setLayoutData(gd);

		createLine(composite, ncol);
		
		aggrButton = new Button(composite, SWT.CHECK);
		aggrButton.setText(STR_AGGREGATION);
		new ReverseDomainDialogToolTipHandler(this.getShell(), aggrButton, AGGR_TIP);
		
		aggrCombo = new Combo(composite, SWT.READ_ONLY | SWT.BORDER);
		gd = new GridData(GridData.FILL_HORIZONTAL);
		gd.horizontalAlignment = GridData.BEGINNING;
		gd.horizontalSpan = ncol - 1;
		gd.widthHint = WIDTH_HINT;
		aggrCombo.setLayoutData(gd);
		
		createLine(composite, ncol);
		
		attrButton = new Button(composite, SWT.CHECK);
		attrButton.setText(STR_ATTRIBUTE);
		new ReverseDomainDialogToolTipHandler(this.getShell(), attrButton, ATTR_TIP);
		
		attrCombo = new Combo(composite, SWT.READ_ONLY | SWT.BORDER);
		gd = new GridData(GridData.FILL_HORIZONTAL);
		gd.horizontalAlignment = GridData.BEGINNING;
		gd.horizontalSpan = ncol - 1;
		gd.widthHint = WIDTH_HINT;
		attrCombo.setLayoutData(gd);
		
		createLine(composite, ncol);
		
		opCaption = new Label(composite, SWT.NONE);
		opCaption.setText(STR_OPERATION);
		new ReverseDomainDialogToolTipHandler(this.getShell(), opCaption, OP_TIP);
		
		listGroup = new Group(composite, SWT.NONE);
		gd = new GridData(GridData.GRAB_HORIZONTAL | GridData.GRAB_VERTICAL | GridData.FILL_BOTH);
		gd.horizontalAlignment = GridData.BEGINNING;
		gd.horizontalSpan = ncol - 1;
		gd.widthHint = LIST_WIDTH_HINT;
		gd.heightHint = LIST_HEIGHT_HINT;
		listGroup.setLayout(new GridLayout());
		listGroup.setLayoutData(gd);
		// Single selection, so handleEvent reads just the first selected item as the operation.
		opList = new List(listGroup, SWT.SINGLE | SWT.READ_ONLY | SWT.H_SCROLL | SWT.V_SCROLL | SWT.BORDER);
		gd = new GridData(GridData.GRAB_HORIZONTAL | GridData.GRAB_VERTICAL | GridData.FILL_BOTH);
		gd.horizontalAlignment = GridData.FILL;
		opList.setLayoutData(gd);
		
		
		//Separator line.
		createLine(composite, ncol);
		
		
		// Hands the composite to JFace as the page control; listeners are added last so that no
		// event reaches handleEvent before every widget field is set.
		setControl(composite);
		
		//Add listeners to all the combi boxes and check boxes.
		addListeners();
	}

	
	
	//Adds a listener to all the controls.

	private void addListeners()
	{
		// Each checkbox, combo and the list report SWT.Selection to handleEvent; the combos are
		// read-only, so selection is the only change they can make.
		conceptButton.addListener(SWT.Selection, this);
		sysConceptButton.addListener(SWT.Selection, this);
		aggrButton.addListener(SWT.Selection, this);
		attrButton.addListener(SWT.Selection, this);
		conceptCombo.addListener(SWT.Selection, this);
		sysConceptCombo.addListener(SWT.Selection, this);
		aggrCombo.addListener(SWT.Selection, this);
		attrCombo.addListener(SWT.Selection, this);
		opList.addListener(SWT.Selection, this);
		neConditionButton.addListener(SWT.Selection, this);
	}
	
	
	//This is the main logic which accepts Control events
	//from each control and does validation between the controls.
	
	public void handleEvent(Event event)
	{
		
		// Starts as OK; only the empty-combo branch replaces it, and checkSelections applies its
		// errors through its own Status objects.
		Status status = new Status(IStatus.OK,
				STR_STATUS_PLUGIN_ID,
				IStatus.OK,
				"",
				null);
		boolean isComboEmpty = false;
		
		// Cleared at the start of each event and set again by any failing check, so the flag
		// reflects the controls as they stand after this event.
		model_.setErrorStatus(false);
		
		//Check for empty combo entries.
		if( (event.widget == conceptButton 
				|| event.widget == conceptCombo
				|| event.widget == sysConceptButton
				|| event.widget == sysConceptCombo
				|| event.widget == aggrButton
				|| event.widget == aggrCombo
				|| event.widget == attrButton
				|| event.widget == attrCombo
				|| event.widget == neConditionButton
				|| event.widget == opList)
			    &&
			    ( (conceptCombo.getText().trim().equals("") && conceptButton.getSelection())
						||   //selected
			      (sysConceptCombo.getText().trim().equals("") && sysConceptButton.getSelection())
						||   //selected
			      (aggrCombo.getText().trim().equals("") && aggrButton.getSelection())
						||   //selected
			      (attrCombo.getText().trim().equals("") && attrButton.getSelection()) )  //selected
			  )
		{
			// Every control registered in addListeners is in the widget test, so the outcome rests
			// on the second half: a ticked box whose combo text is blank. The test runs before a
			// just-unticked box has its combo cleared, but an unticked box no longer counts.
			// Ticking a box whose combo is still empty, for example Concept right after
			// onEnterPage, raises the warning at once.
			isComboEmpty = true;
			model_.setErrorStatus(true);
		}
		
		
		// Shown as a warning in the message area, yet it also sets the error flag, so Next stays
		// disabled until a value is chosen in the combo.
		if(isComboEmpty)
		{
			status = new Status(IStatus.WARNING,
					STR_STATUS_PLUGIN_ID,
					IStatus.OK,
					STR_STATUS_EMPTY_COMBO_MSG,
					null);
			model_.setErrorStatus(true);
			applyToStatusLine(status);
		}
		
		//Check whether non-entity condition button is selected.
		if(neConditionButton.getSelection())
		{
		    // Mirrored into the model on each event; checkResultString skips the string match when
		    // this is set.
		    model_.setNonEntityCondSelected(true);
		}
		else
		{
		    model_.setNonEntityCondSelected(false);
		}
		
		if(event.widget == conceptButton)
		{
			if(conceptButton.getSelection())
			{
//				If selected, enable the combo.
				conceptCombo.setEnabled(true);
			}
			else
			{
//				else clear the combo.
				conceptCombo.setEnabled(false);
				// Blanking the text keeps a stale name out of the model, which is updated from the
				// combo texts at the end of this method.
				conceptCombo.setText("");
			}
		}
		
		if(event.widget == sysConceptButton)
		{
			if(sysConceptButton.getSelection())
			{
				//If selected, enable the combo.
				sysConceptCombo.setEnabled(true);
			}
			else
			{
				//else clear the combo.
				sysConceptCombo.setEnabled(false);
				sysConceptCombo.setText("");
			}
		}
		
		if(event.widget == aggrButton)
		{
			if(aggrButton.getSelection())
			{
				//If selected, enable the combo.
				aggrCombo.setEnabled(true);
			}
			else
			{
				//else clear the combo.
				aggrCombo.setEnabled(false);
				aggrCombo.setText("");
			}
		}
		
		if(event.widget == attrButton)
		{
			if(attrButton.getSelection())
			{
				//If selected, enable the combo.
				attrCombo.setEnabled(true);
			}
			else
			{
				//else clear the combo.
				attrCombo.setEnabled(false);
				attrCombo.setText("");
			}
		}
		
		//Check selection for consistency: Concept vs System, Aggr vs Att.
		checkSelections();
		
		// setMessage clears only the plain message; an error message set by checkSelections stays
		// on the page, because JFace keeps error and message separately.
		if(!isComboEmpty)
		{
			//No error, so set no message.
			setMessage(null);
		}
		
		// Makes the container query canFlipToNextPage, which reads only the error flag, and that
		// flag is already final here; the names written below do not affect the button state.
		getWizard().getContainer().updateButtons();
		//Always update the data model with values from UI Controls.
		model_.setConceptName(conceptCombo.getText());
		model_.setSystemConceptName(sysConceptCombo.getText());
		model_.setAggregationName(aggrCombo.getText());
		model_.setAttributeName(attrCombo.getText());
		// With no list selection the model keeps its previous operation, for example the one
		// guessed by getOperation in onEnterPage.
		if(opList.getSelection().length != 0)
		{
			model_.setOperation(opList.getSelection()[0]);
		}

	}
	
	/**
	 * This method takes care of the following validations:
	 * 
	 * 1. Non-entity bound Condition vs any other element -- Error message.
	 * 2. Concept vs System Concept -- only one of them should be selected.
	 * 3. Aggregation needs a Concept or System Concept.
	 * 4. Attribute needs a Concept, System Concept or Aggregation.
	 * 
	 * Each failed validation sets the error status of the data model.
	 *
	 */
	private void checkSelections()
	{
		//1.
		if(neConditionButton.getSelection() && (
		   conceptButton.getSelection() ||
		   sysConceptButton.getSelection() ||
		   aggrButton.getSelection() ||
		   attrButton.getSelection())
		  )
		{
			// Rule 1. Each failing rule overwrites the status line. Ticking Non-Entity, Concept
			// and System Concept together fails rules 1 and 2, so the System Concept message is
			// the one left visible.
			Status status = new Status(IStatus.ERROR,
					STR_STATUS_PLUGIN_ID,
					IStatus.OK,
					STR_STATUS_CON_COND_ERR_MSG,
					null);
			model_.setErrorStatus(true);
			applyToStatusLine(status);
		}
		

		
		//2.
		if(conceptButton.getSelection() && sysConceptButton.getSelection())
				
		{
			Status status = new Status(IStatus.ERROR,
					STR_STATUS_PLUGIN_ID,
					IStatus.OK,
					STR_STATUS_CON_ERR_MSG,
					null);
			model_.setErrorStatus(true);
			applyToStatusLine(status);
		}
		
		//3.
		if((aggrButton.getSelection() && 
		   (!conceptButton.getSelection() && !sysConceptButton.getSelection()) )   
		   ||    //Aggr is selected while Concept or System Concept is not.
			 //Attr is selected along with Aggr while Concept or System Concept is not.	   
		   (attrButton.getSelection() && aggrButton.getSelection() &&
				   !conceptButton.getSelection() && !sysConceptButton.getSelection())
		  )
		{
			// Rule 3. For example, Aggregation and Attribute ticked with neither Concept nor
			// System Concept shows this message, and rule 4 stays silent because Aggregation is
			// ticked.
			Status status = new Status(IStatus.ERROR,
					STR_STATUS_PLUGIN_ID,
					IStatus.OK,
					STR_STATUS_AGGR_ERR_MSG,
					null);
			model_.setErrorStatus(true);
			applyToStatusLine(status);			
		}
		
		
		//4.
		if(attrButton.getSelection() && 
		  (!conceptButton.getSelection() && !sysConceptButton.getSelection() && !aggrButton.getSelection() &&
		    (!conceptButton.getSelection() || !sysConceptButton.getSelection()))
		   )
		{
			// Rule 4 fails only when Attribute is the only one of the four boxes ticked; any of
			// Concept, System Concept or Aggregation satisfies it.
			Status status = new Status(IStatus.ERROR,
					STR_STATUS_PLUGIN_ID,
					IStatus.OK,
					STR_STATUS_ATTR_ERR_MSG,
					null);
			model_.setErrorStatus(true);
			applyToStatusLine(status);			
		}
		
		//If nothing is selected,
		//Clear the status line of error messages.
		if(!conceptButton.getSelection() 
				&& !sysConceptButton.getSelection() 
				&& !aggrButton.getSelection()
		        && !attrButton.getSelection())
		{
			// With none of the four boxes ticked, rules 2 to 4 cannot fail and rule 1 needs one of
			// them, so leftover error text from an earlier event is removed.
			setErrorMessage(null);
		}
		
	}

	
	/**
	 * Returns every control to an unticked, empty state and clears the model's condition and
	 * entity strings before onEnterPage loads the next item. Checkboxes are re-enabled here;
	 * setUpButtons or setUpButtonsNoEntity then disable the ones the item does not allow.
	 */
	private void initializeAll()
	{

		neConditionButton.setSelection(false);
	
		conceptButton.setSelection(false);
		sysConceptButton.setSelection(false);
		aggrButton.setSelection(false);
		attrButton.setSelection(false);

		neConditionButton.setEnabled(true);
		conceptButton.setEnabled(true);
		sysConceptButton.setEnabled(true);
		aggrButton.setEnabled(true);
		attrButton.setEnabled(true);

		
		
		neConditionString.setText("");
	

		conceptCombo.setEnabled(false);
		conceptCombo.setText("");
		sysConceptCombo.setEnabled(false);
		sysConceptCombo.setText("");
		aggrCombo.setEnabled(false);
		aggrCombo.setText("");
		attrCombo.setEnabled(false);
		attrCombo.setText("");
		
		opList.setEnabled(false);
		// The operation list is emptied and disabled; setUpButtons refills and enables it only for
		// operation strings.
		opList.setItems(new String[]{});
		
		model_.setNonEntityCondSelected(false);
		model_.setConditionStringName("");
		model_.setEntityStringName("");
	}
	
	


	//Next button page flip logic 

	public IWizardPage getNextPage() 
	{
		// Called when Next is pressed, never from canFlipToNextPage below. It has side effects
		// (dialogs, a domain update, moving the model), and returning null keeps the wizard on
		// this page.
		if(checkResultString())
		{
			// opList is enabled only for operation strings, so a blank operation blocks only
			// those; conditions and actors pass straight through.
			if(opList.isEnabled() && model_.getOperation().trim().equals(""))
			{
				//Operation is not selected, warn the user.
				MessageDialog.openWarning(getShell(), getTitle(), STR_OP_NOT_SPECIFIED_MSG);
				return null;
			}
			//Update domain with selection of current page.
			model_.updateDomain();
		
			return determineNextPage();
		}
		return null;
	}
	
	private IWizardPage determineNextPage()
	{
		// Conditions come first, then actors, then operations, then the finish page. The last
		// condition still takes the condition path while actors or operations are missing from the
		// domain, so updatePossibleValuesInDomain runs for it. The last actor takes the actor path
		// while operations are missing.
		if( model_.moreConditionsToProcess() ||
			(model_.lastCondition() && (model_.hasNonExistActors() || model_.hasNonExistOperations())))
		{
			return getNextPageFromCondition();
		}
		
		if(	model_.moreActorsToProcess() ||
			(model_.lastActor() && model_.hasNonExistOperations()))
		{
			return getNextPageFromActor();
		}
		
		if( model_.moreOperationsToProcess() )
		{
			return getNextPageFromOperation();
		}
		
		//Get the pointer to Finish page.
		ReverseDomainFinish finishPage = ((ReverseDomainWizard)getWizard()).reverseDomainFinish;
		// The target page is filled before it is returned, so its content is ready when JFace
		// shows it.
		finishPage.onEnterPage();
		return finishPage;
	}
	
	/**
	 * Advances the model to the next operation and reloads this same page object; one dialog page
	 * serves every item, and onEnterPage rebuilds its controls instead of a new page being made.
	 */
	private IWizardPage getNextPageFromOperation()
	{
		//Go to next operation.
		model_.nextOperation();
		
		//Get the pointer to Domain Extraction Dialog page.
		ReverseDomainDialog dialogPage = 
			((ReverseDomainWizard)getWizard()).reverseDomainPage;
		dialogPage.onEnterPage();
		return dialogPage;
	}
		
	/**
	 * Same as the operation path, but advances the model's actor position.
	 */
	private IWizardPage getNextPageFromActor()
	{
		//Go to next actor.
		model_.nextActor();
		
		//Get the pointer to Domain Extraction Dialog page.
		ReverseDomainDialog dialogPage = 
			((ReverseDomainWizard)getWizard()).reverseDomainPage;
		dialogPage.onEnterPage();
		return dialogPage;
	}
		
	private IWizardPage getNextPageFromCondition()
	{
		
		//	Presently the domain is already updated with new conditions,
		//now update the corresponding use cases by adding any new conditions to them.
		model_.updatePossibleValuesInDomain();

		    // Reaches the finish page only when the model reports no pending or last item in any
		    // of the three queues; otherwise this page is reloaded for the next item.
		    if(!model_.moreConditionsToProcess() && 
		    	!model_.lastCondition() && 
		    	!model_.moreActorsToProcess() &&
		    	!model_.lastActor() &&
		    	!model_.moreOperationsToProcess() && 
		    	!model_.lastOperation()	)
		{
			//Get the pointer to Finish page.
			ReverseDomainFinish finishPage = ((ReverseDomainWizard)getWizard()).reverseDomainFinish;
			finishPage.onEnterPage();
			return finishPage;
		}
			
		//Get the pointer to Domain Extraction Dialog page.
		ReverseDomainDialog dialogPage = 
			((ReverseDomainWizard)getWizard()).reverseDomainPage;
		dialogPage.onEnterPage();
		return dialogPage;
	}

	/**
	 * Rebuilds the user's match by joining the parts the model says exist, in the fixed order
	 * Concept, System Concept, Aggregation, Attribute, Operation. It then compares the result with
	 * the entity string, ignoring case. A mismatch does not block: the Yes/No answer decides, and
	 * No keeps the user on the page. Accepting a non-entity condition skips the check.
	 */
	private boolean checkResultString()
	{
		if(!model_.isNonEntityCondSelected())
		{
			String resultString = "";
			if(model_.isConceptExists())
			{
				resultString +=model_.getConceptName()+" ";
			}
			if(model_.isSystemConceptExists())
			{
				resultString += model_.getSystemConceptName()+" ";
			}
			if(model_.isAggregationExists())
			{
				resultString += model_.getAggregationName()+" ";
			}
			if(model_.isAttributeExists())
			{
				resultString += model_.getAttributeName()+" ";
			}
			if(model_.isOperationExists())
			{
				resultString += model_.getOperation()+" ";
			}
			// Trimming drops the trailing separator; for example, if the model returns the names
			// "Bank" and "Account", the result "Bank Account" matches an entity string "bank
			// account" because case is ignored.
			resultString = resultString.trim();
			String entityName = model_.getEntityStringName();
			if(!resultString.equalsIgnoreCase(entityName))
			{
					//Open up the message dialog (Yes/No).
					return MessageDialog.openQuestion(
								getShell(),
								getTitle(),
								createIncorrectSelectionMessage(resultString, entityName));

			}
		}
		return true;
	}
		
	/**
	 * Builds the question shown by checkResultString; both strings are quoted so that gaps at
	 * their ends are visible.
	 */
	private String createIncorrectSelectionMessage(String resultString, String entityName)
	{
		return "Not all the parts of the string have been matched.\n\n"+
				 "  The string to be matched is: \""+entityName+"\".\n"+
				 "  You have matched: \""+resultString+"\".\n\n"+
				 "You can continue with domain extraction, however, there could be\n"+
				 "missing elements in the resulting domain model.\n\n\n"+
				 "Do you wish to continue with domain extraction ?\n";
	}
	
	
	//Previous button page flip logic 
	public IWizardPage getPreviousPage() 
	{
		// Back either steps the model to its previous item and reloads this page or, at the first
		// item, returns the wizard's welcome page.
		if(model_.hasPreviousPages())
		{
			model_.resetToPreviousPage();
	
			//Get the pointer to Domain Extraction Dialog page.
			ReverseDomainDialog dialogPage = 
				((ReverseDomainWizard)getWizard()).reverseDomainPage;
			dialogPage.onEnterPage();
			return dialogPage;
		}
		
		return ((ReverseDomainWizard)getWizard()).reverseDomainWelcome;
	}
	

	// The next page can only be reached while the data model has no error status.

	public boolean canFlipToNextPage()
	{
		// Overrides the JFace default, which would call getNextPage and run its dialogs and domain
		// update on every button refresh; here only the model's error flag, kept by handleEvent
		// and checkSelections, decides.
		if(!model_.getErrorStatus())
		{
			return true;
		}
		else
		{
			return false;
		}
	}

	private void applyToStatusLine (IStatus status)
	{
		// An empty message becomes null, so the area is cleared instead of showing blank text.
		String message = status.getMessage();
		if (message.length() == 0) 
		{
			message = null;
		}
		
		// Severity picks the area: OK, WARNING and INFO go to the message line with their icon and
		// clear the error text, while ERROR and any other severity go to the error line and clear
		// the message.
		switch (status.getSeverity())
		{
			case IStatus.OK:
				setErrorMessage(null);
				setMessage(message);
				break;
			case IStatus.WARNING:
				setErrorMessage(null);
				setMessage(message,WARNING);
				break;
			case IStatus.INFO:
				setErrorMessage(null);
				setMessage(message,INFORMATION);
				break;
			default:
				setErrorMessage(message);
				setMessage(null);
				break;
		}
	}
	
	//Utility functions.
	private void createLine(Composite parent, int ncol)
	{
		// A separator spanning all ncol columns, so the next widget starts a new row.
		Label line = new Label(parent, SWT.SEPARATOR | SWT.HORIZONTAL | SWT.LINE_SOLID);
		GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
		gridData.horizontalSpan = ncol;
		line.setLayoutData(gridData);
	}
	
	private void createEmptyLine(Composite parent, int ncol)
	{
		// An empty label spanning the row, used only as vertical spacing.
		Label line = new Label(parent, SWT.NONE);
		GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
		gridData.horizontalSpan = ncol;
		line.setLayoutData(gridData);
	}

	
	/**
	 * Lists every run of consecutive words in entString, shortest first and left to right, each
	 * ending with a space, with an empty string in front as the blank choice. For "open new
	 * account" (n = 3) it yields "", "open ", "new ", "account ", "open new ", "new account ",
	 * "open new account ", which is n(n+1)/2 + 1 = 7 items.
	 */
	private String[] getPossibleCombinations(String entString)
	{
		// Splitting on single spaces keeps empty tokens where spaces are doubled; an empty
		// entString gives one empty token, so the items are "" and " ".
		String[] strArray = entString.split(" ");
		int n = strArray.length;
		
		Vector vec = new Vector();
		
		for(int m = 1; m < n+1; m++)
		{
			for(int i = 0; i < n; i++)
			{
				String tmpString = "";
				// The (n - i) >= m guard skips start positions whose window of m words would run
				// past the last word; the same test below keeps those empty strings out of the
				// result.
				for(int j = i; j < i+m && (n - i) >= m; j++)
				{
					tmpString += strArray[j] +" ";
				}
				if((n - i) >= m)
				{
					vec.add(tmpString);
				}
			}
		}
		// Index 0 is the blank entry that getComboIndex and getListIndex fall back to when a name
		// is not found.
		vec.add(0, "");
		String[] strResultArray = new String[vec.size()];
		for(int i = 0; i < strResultArray.length; i++)
		{
			strResultArray[i] = (String)vec.get(i);
		}
		return strResultArray;
	}
	
	private void setDefaultWizardDescription()
	{
		setTitle(STR_TITLE);
		setDescription(STR_DESC);
	}
	
	/**
	 * Returns the first index whose trimmed item equals itemName, ignoring case; the trim removes
	 * the trailing space added by getPossibleCombinations. itemName itself is not trimmed. With no
	 * match, or a null name, the result is 0, the blank entry.
	 */
	private int getComboIndex(Combo combo, String itemName)
	{
		String[] strItems = combo.getItems();
		int ncount = 0;
		for(int i = 0; i < strItems.length; i++)
		{
			if(strItems[i].trim().equalsIgnoreCase(itemName))
			{
				ncount = i;
				break;
			}
		}
		return ncount;
	}

	/**
	 * Same lookup for the operation list, whose first entry is blank as well.
	 */
	private int getListIndex(List list, String itemName)
	{
		String[] strItems = list.getItems();
		int ncount = 0;
		for(int i = 0; i < strItems.length; i++)
		{
			if(strItems[i].trim().equalsIgnoreCase(itemName))
			{
				ncount = i;
				break;
			}
		}
		return ncount;
	}

	/**
	 * Loads the model's current item into the page. The model is re-initialised and the controls
	 * reset, then the item comes from the condition queue, else the actors, else the operations,
	 * the same order determineNextPage uses. A condition supplies its text and, when it has an
	 * entity, that entity's full name. An actor supplies its name, and an operation supplies its
	 * string plus a verb guessed by getOperation.
	 */
	void onEnterPage()
	{

		boolean isActor = false;
		boolean isOperation = false;
		
		//Initialize for processing current use case.
		model_.init();
		initializeAll();
	
		// When the model counts no actors and the condition queue is done, duplicate actors are
		// removed before the actor queue is consulted below.
		if(model_.getNcountActors() == 0 && !model_.moreConditionsToProcess() && !model_.lastCondition())//	if no actors saved in the parsed RD file.
		{
			model_.removeDuplicateActors();
		}
		if(model_.moreConditionsToProcess() || model_.lastCondition())
		{
			Condition cond = model_.currentCondition();
			Entity ent = model_.getEntityFromCond(cond);
			// A condition without an entity leaves the entity string unset here, so only the
			// condition text is loaded.
			if(ent != null)
			{
				model_.setEntityStringName(model_.getEntityFromCond(cond).getFullName());			
			}
			
			model_.setConditionStringName(cond.toString());
			
		}
		else if(model_.moreActorsToProcess() || model_.lastActor())
		{
			model_.setEntityStringName(model_.currentActorName());
			isActor = true;

		}
		else if(model_.moreOperationsToProcess() || model_.lastOperation())
		{
			String opString = model_.currentOperationName();
			
			model_.setEntityStringName(opString);
			String usecaseOp = null;
			try
			{
				usecaseOp = getOperation(opString);
			}
			catch(RuntimeException exc)
			{
				// Any runtime failure during the verb lookup yields an empty operation instead of
				// stopping the page from loading.
				usecaseOp = "";
			}
			// getNextPage refuses an empty operation while the list is enabled, so the user must
			// then pick one.
			model_.setOperation(usecaseOp);
			
			isOperation = true;
		}
		
		String entName = model_.getEntityStringName();
		neConditionString.setText(model_.getConditionStringName());
		

			// With an entity name the part controls are built from it; otherwise
			// setUpButtonsNoEntity leaves only the non-entity condition box enabled.
			if(entName != null && entName != "")
			{
				setUpButtons(isActor, isOperation, entName);
			}
	
			else
			{
				setUpButtonsNoEntity();
			}
		// Refreshes the wizard buttons for the item just loaded.
		getWizard().getContainer().updateButtons();

	}
	private void setUpButtonsNoEntity()
	{
		entString.setText("");
		neConditionButton.setEnabled(true);
	
		conceptButton.setEnabled(false);
		
		sysConceptButton.setEnabled(false);
	
		aggrButton.setEnabled(false);
	
		attrButton.setEnabled(false); 
	}
	/**
	 * The model is given the entity name first, and the displayed string is then read back from
	 * the model, so the combos are built from the model's value. All four combos get the same
	 * candidate list and start disabled; each is enabled when its box is ticked, either here for
	 * parts the model already holds or later in handleEvent.
	 */
	private void setUpButtons(boolean isActor, boolean isOperation, String entName)
	{
		model_.initilizeDomainEntities(entName);
		
		String strEntName = model_.getEntityStringName();
		entString.setText(strEntName);
		conceptCombo.setItems(getPossibleCombinations(strEntName));
		conceptCombo.setEnabled(false);
		sysConceptCombo.setItems(getPossibleCombinations(strEntName));
		sysConceptCombo.setEnabled(false);
		aggrCombo.setItems(getPossibleCombinations(strEntName));
		aggrCombo.setEnabled(false);
		attrCombo.setItems(getPossibleCombinations(strEntName));
		attrCombo.setEnabled(false);
		
		opList.setEnabled(false);
		
		if(isActor)
		{
			//Actor string should not be aggregations.
			aggrButton.setEnabled(false);
			aggrCombo.setEnabled(false);
			attrButton.setEnabled(false);
			attrCombo.setEnabled(false);
		}
		
		if(isOperation)
		{
			//Operation string should not be attributes.
			attrButton.setEnabled(false);
			attrCombo.setEnabled(false);
			// Index 0 is the blank entry, so the attribute name stays empty for operation strings.
			attrCombo.select(0);
			// The operation list offers the same word runs as the combos, including the blank
			// first entry.
			opList.setItems(getPossibleCombinations(strEntName));
		}
		
		// Counts the words in the model's entity string; for example "ATM" gives one word, so
		// Aggregation and Attribute stay off.
		if(model_.getEntityStringName().split(" ").length == 1)
		{
			//Single word strings should not be aggr. or attribute.
			aggrButton.setEnabled(false);
			aggrCombo.setEnabled(false);
			attrButton.setEnabled(false);
			attrCombo.setEnabled(false);
		}
		else
		{
			aggrButton.setEnabled(true);
			attrButton.setEnabled(true);
		}
		
		// Parts the model already holds are ticked and their names selected; Concept and System
		// Concept disable each other, as rule 2 of checkSelections requires.
		if(model_.isConceptExists())
		{
			//If Concept selected make System Concept not available.
			sysConceptButton.setEnabled(false);
			sysConceptCombo.setEnabled(false);

			conceptButton.setSelection(true);
			conceptCombo.setEnabled(true);
			// Falls back to the blank entry when the stored name is not among the word runs.
			conceptCombo.select(
					getComboIndex(conceptCombo, model_.getConceptName()));					
		}
		
		if(model_.isSystemConceptExists())
		{
			//If System Concept selected make Concept not available.
			conceptButton.setEnabled(false);
			conceptCombo.setEnabled(false);

			sysConceptButton.setSelection(true);
			sysConceptCombo.setEnabled(true);
			sysConceptCombo.select(
					getComboIndex(sysConceptCombo, model_.getSystemConceptName()));					
		}
	
		// Skipped on operation pages, whose attribute combo was set to the blank entry above.
		if(!isOperation && model_.isAttributeExists())
		{
			attrButton.setSelection(true);
			attrCombo.setEnabled(true);
			attrCombo.select(
					getComboIndex(attrCombo, model_.getAttributeName()));					
		}
		
		if(model_.isAggregationExists())
		{
			aggrButton.setSelection(true);
			aggrCombo.setEnabled(true);
			aggrCombo.select(
					getComboIndex(aggrCombo, model_.getAggregationName()));
		}
		if(isOperation)
		{
			opList.setEnabled(true);
			opList.select(
					getListIndex(opList, model_.getOperation()));
			// Scrolls the list so the restored operation is the first visible row.
			opList.setTopIndex(getListIndex(opList, model_.getOperation()));
		}
	}

    /**
     * Find the first word of the Operation string that wordnet knows as a verb.
     * @param opString
     * @return the part of opString starting at that word, or an empty string if there is none
     */
    private String getOperation(String opString) 
    {
        // Without WordNet data under the user.dir directory no verb is guessed, and the empty
        // result leaves the choice to the user.
        if(!new File(System.getProperty(STR_SYS_PROP_CUR_DIR) + File.separator + STR_WORDNET_DIR).isDirectory())
        {
            return "";
        }
        
        // Opened from the relative directory name on each call; nothing is kept between pages.
        DictionaryDatabase dictionary =
            new FileBackedDictionary(STR_WORDNET_DIR);

        //get infinitive from opString
        String[] opArray = opString.trim().split(" ");
         Enumeration enumeration = null;
         String nextElement = null;
        // Words are tried left to right, and the first whose infinitive is a WordNet verb lemma
        // wins; for example, in "user withdraws cash", if the infinitive of "withdraws" is found
        // as a verb, the result is "withdraws cash".
        for(int i = 0; i < opArray.length; i++)
        {
            enumeration = dictionary.searchIndexWords(POS.VERB, NaturalLanguageAnalyzer.getInfinitive(opArray[i]));
            while (enumeration.hasMoreElements()) 
            {
                // The search can return several index words; only one whose lemma equals the
                // infinitive exactly counts.
                nextElement = ((IndexWord)enumeration.nextElement()).getLemma();
                if(nextElement.equals(NaturalLanguageAnalyzer.getInfinitive(opArray[i])))
                {
                    // The substring starts at the first occurrence of the matched word in the
                    // untrimmed opString, so everything from the verb to the end is kept.
                    return opString.substring(opString.indexOf(opArray[i]));
                }
            }
        }

        // No word was found as a verb.
        return "";
    }
	
}
