/*
 * Drives an interactive simulation view: a tree of actor operations on the left, a draggable
 * vertical sash, and three stacked read-only text areas on the right for previous state, system
 * reactions and current state. Two engines, one condition-based and one flow-based, both report
 * back through simEngineEvent. The start methods pick one engine as active, make it the only
 * interface listener, and announce the start. Clicks in the tree, and answers to the guard and
 * timing choosers the engine requests, go to the active engine as typed SimulationInterfaceEvents.
 * State updates arrive as separate engine events that are held in fields and shown together.
 */
package uced.ui.swt;

import java.util.Collection;
import java.util.Iterator;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

import javax.swing.event.EventListenerList;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ControlAdapter;
import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Sash;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Tree;

import uced.actorOperation.ActorOperations;
import uced.actorOperation.ActorOperationsModel;
import uced.actorOperation.ActorOperationsModelEditor;
import uced.domain.Concept;
import uced.domain.Operation;
import uced.grammar.Condition;
import uced.project.ProjectModel;
import uced.scenario.Trigger;
import uced.simulation.AbstractSimulationEngine;
import uced.simulation.FlowSimulationEngine;
import uced.simulation.SimulationEngine;
import uced.statechart.SCState;
import uced.statechart.SCharTransition;
import uced.statechart.StateChar;
import uced.stategraph.StateGraphEvent;
import uced.timing.Delay;
import uced.util.Block;
import uced.util.Vector;
import uced.util.events.SimulationEngineEvent;
import uced.util.events.SimulationEngineEventListener;
import uced.util.events.SimulationInterfaceEvent;
import uced.util.events.SimulationInterfaceEventListener;

/**
 * Simulation tool for UML in Context (UML i C) project.
 *
 */
public class SimulatorTab extends AbstractFolder implements 
																SimulationEngineEventListener
					
{
	private final static String RESTART_LABEL = "Restart Simulation";
	
	private final static String RESTART_IMAGE = "restartSim_icon.gif";
	
	/**
	 * Style for group controls
	 */
	private int GROUPSTYLE = SWT.SHADOW_ETCHED_IN | SWT.BORDER;

	/**
	 * Style for text controls
	 */
	private int TEXTSTYLE = SWT.MULTI;

	/**
	 * Vertical sash to divide area
	 */
	private Sash sashv;

	
	/**
	 * PREVIOUS STATE 
	 */
	private Group previousStateG;

	/**
	 * Middle group of the right column; its text area collects reaction lines until the engine
	 * asks for a reset.
	 */
	private Group reactionsG;
	
	/**
	 * CURRENT STATE
	 */
	private Group currentStateG;

	/**
	 * Previous state text control	
	 */
	private Text previous_;
	/**
	 * Reactions text control	
	 */
	private Text reactions_;
	
	/**
	 * Current state text control	
	 */
	private Text current_;
	
	/**
	 * Actor operations tree on the left; setUp disposes and rebuilds it so it matches the current
	 * project's actors.
	 */
	private ButtonPanel actions_;
	
	/**
	 * Must be set before a ButtonPanel is built, because the panel's constructor reads it to fill
	 * the tree; while it is null the panel stays empty.
	 */
	private ProjectModel pmodel_ = null;

	/**
	 * Points at whichever of the two engines below was last started; both engines stay registered
	 * as engine listeners of this tab for its whole life.
	 */
	private AbstractSimulationEngine simulator_;
	private SimulationEngine condSimulator_;
	private FlowSimulationEngine flowSimulator_;
	
	
	/**
	 * Holds the interface listeners; the start methods keep at most one engine in it at a time.
	 */
	protected EventListenerList listeners_ = new EventListenerList();
	
	/**
	 * Holding fields for engine events: type 2 stores the condition sets, and type 1 stores the
	 * state set and shows both at once. setCurrentField then clears them, so conditions only
	 * appear if they arrive before the next state.
	 */
	private Set currentState_ = null;
	private Set currentConds_ = null;
	
	/**
	 * Each engine is started only once per tab, and later start requests reuse the running engine;
	 * either flag being true also lets tree selections through in eventSelected.
	 */
	private boolean condSimulationStarted_ = false;
	private boolean flowSimulationStarted_ = false;
	
	private StateChar schar_;
	


	/**
	 * Both engines are created up front and both report to this tab, so events from the active one
	 * always land in simEngineEvent.
	 */
	public SimulatorTab(AbstractSwtApplication parent) 
	{
		super(parent);
		
		condSimulator_ = new SimulationEngine();
		condSimulator_.addListener(this);
		
		flowSimulator_ = new FlowSimulationEngine();
		flowSimulator_.addListener(this);
	}

	public void createFolderContent()
	{
		
		// Built from whatever pmodel_ holds at this point; with no project it shows no tree until
		// setUp replaces it.
		actions_ = new ButtonPanel(tabFolderPage);
	
		sashv = new Sash(tabFolderPage, SWT.VERTICAL);
		
		previousStateG = new Group (tabFolderPage, GROUPSTYLE);
		previousStateG.setText("Previous State(s)");
		previousStateG.setLayout(new FillLayout());
		previous_ = new Text(previousStateG,TEXTSTYLE);
		previous_.setEditable(false);
		
		reactionsG = new Group (tabFolderPage, GROUPSTYLE);
		reactionsG.setText("System Reaction(s)");
		reactionsG.setLayout(new FillLayout());
		reactions_ = new Text(reactionsG,TEXTSTYLE);
		reactions_.setEditable(false);
		
		currentStateG = new Group (tabFolderPage, GROUPSTYLE);
		currentStateG.setText("Current State(s)");
		currentStateG.setLayout(new FillLayout());
		current_ = new Text (currentStateG,TEXTSTYLE);
		current_.setEditable(false);
		
		
		// Only a finished drag (detail other than SWT.DRAG) moves the sash and reflows, so the
		// children are not laid out again on every intermediate drag event.
		sashv.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent event) {
				if (event.detail != SWT.DRAG) {
					sashv.setBounds(event.x, event.y, event.width, event.height);
					layout();
				}
			}
		});
		
		// Any resize of the page drops the sash position and restores the half-and-half split.
		tabFolderPage.addControlListener(new ControlAdapter() {
			public void	controlResized(ControlEvent event) {
				shellResized();
			}
		});

		
		editMenu.setEnabled(false);
		
	}

	/**
	 * Lays out the children again after a sash drop: the actions panel width becomes the sash's x
	 * and the groups fill the rest. Example: a drop at x=200 gives a panel 200 wide, with the
	 * groups starting at x=203.
	 */
	private void layout() 
	{
		// recalculate child positions and sizes
		Rectangle tabCompositeBounds = tabFolderPage.getClientArea();
		
		Rectangle vSashBounds = sashv.getBounds();
		Rectangle actionsBounds = new Rectangle(0, 0, vSashBounds.x, tabCompositeBounds.height);
		actions_.setBounds(actionsBounds);
		
		layoutGroups(tabCompositeBounds, actionsBounds);
	}

	/**
	 * Reset outter bounds
	 */
	private void shellResized() 
	{
		Rectangle tabFolderPageBounds = tabFolderPage.getClientArea();
		
		// Splits the client width in half after keeping 3 pixels for the sash. Example: a 603x300
		// client area gives a panel 300 wide and 297 high, with the sash at x=300, width 3.
		Rectangle actionsBounds = new Rectangle(0, 0, ( (tabFolderPageBounds.width - 3 ) / 2) , tabFolderPageBounds.height - 3);
		actions_.setBounds(actionsBounds);

		layoutGroups(tabFolderPageBounds, actionsBounds);
		
		sashv.setBounds(actionsBounds.width, 0, 3, actionsBounds.height);		
	}

	/**
	 * Stacks the three groups to the right of the actions panel after a 3-pixel gap, each one
	 * third of the page height minus 3. Example: panel width 300 on a 603x300 page gives groups at
	 * x=303, width 300, height 97, at y=0, 100 and 200.
	 */
	private void layoutGroups(Rectangle tabFolderPageBounds, Rectangle actionsBounds) 
	{
		Rectangle pstateGBounds = new Rectangle(actionsBounds.width +3, 0, tabFolderPageBounds.width - (actionsBounds.width + 3), (tabFolderPageBounds.height/3) -3);
		previousStateG.setBounds(pstateGBounds);

		Rectangle reactionGBounds  = new Rectangle(actionsBounds.width +3, pstateGBounds.height + 3, tabFolderPageBounds.width - (actionsBounds.width + 3), pstateGBounds.height);
		reactionsG.setBounds(reactionGBounds);

		Rectangle cstateGBounds = new Rectangle(actionsBounds.width + 3, reactionGBounds.height + 3 + pstateGBounds.height + 3, tabFolderPageBounds.width - (actionsBounds.width + 3), pstateGBounds.height);
		currentStateG.setBounds(cstateGBounds);
		
	}
	
	/**
	 * A null project leaves everything untouched. Otherwise pmodel_ is set before the panel is
	 * rebuilt, because the new ButtonPanel reads it; the previous-state and reaction texts are
	 * cleared but the current-state text is kept.
	 */
	public void setUp(ProjectModel pmodel, StateChar schar)
	{
		if (pmodel == null)
			return;
		
		pmodel_ = pmodel;
		schar_ = schar;
		
		// We may have to change the actor list
		actions_.dispose();
		actions_ = new ButtonPanel(tabFolderPage);
		
		layout();
		
		resetPrevious();
		resetReactions();
	}
	
	public void startSimulation(ProjectModel pmodel)
	{
		// Basic setup
		setUp(pmodel, null);
		
		// Only the active engine stays in the interface listener list; both are removed first so
		// that repeated starts never register the same engine twice.
		simulator_ = condSimulator_;
		removeEventListener(condSimulator_);
		removeEventListener(flowSimulator_);
		addEventListener(condSimulator_);
		if (!condSimulationStarted_)
			simulator_.start();
		condSimulationStarted_ = true;
		
		// The start payload is a two-slot array of project and state chart; this mode sends no
		// state chart.
		Object[] model = new Object[2];
		model[0] = pmodel;
		model[1] = null;
		notifyStartSimulation(model);
		
		show();
	}
	
	public void startUseCaseSimulation(ProjectModel pmodel, StateChar schar)
	{
		// Basic setup
		setUp(pmodel, schar);
		
		// Same switch as startSimulation but with the flow engine, and the state chart goes in the
		// second slot of the start payload.
		simulator_ = flowSimulator_;
		removeEventListener(condSimulator_);
		removeEventListener(flowSimulator_);
		addEventListener(flowSimulator_);
		if (!flowSimulationStarted_)
			simulator_.start();
		flowSimulationStarted_ = true;
		
		
		Object[] model = new Object[2];
		model[0] = pmodel;
		model[1] = schar;
		notifyStartSimulation(model);
		
		show();
	}

	/**
	 * Needs currentState_ to hold the new state set (from a type 1 event). The old current text
	 * moves to the previous area, then the state labels are listed after "STATE:", or "STATES:"
	 * when there are several, followed by each held condition set in brackets. Example: states A
	 * and B with no conditions show as "STATES:A, B".
	 */
	private void setCurrentField()
	{
		String ptext = new String(current_.getText());
		previous_.setText(ptext);
		
		StringBuffer sb = new StringBuffer();
		if (currentState_.size() > 1)
			sb.append("STATES:");
		else
			sb.append("STATE:");
		for(Iterator i = currentState_.iterator(); i.hasNext();)
		{
			sb.append(((SCState) i.next()).label());
			if (i.hasNext())
				sb.append(", ");
			}
		sb.append("\n");
		
		// Conditions are optional; a null or empty set prints no CONDITIONS section.
		if ((currentConds_ != null) && !currentConds_.isEmpty())
		{
			sb.append("CONDITIONS:\n");
			for(Iterator condIterator = currentConds_.iterator(); condIterator.hasNext();)
			{
				Set conds = (Set)condIterator.next();
				sb.append("  [");
				for(Iterator j = conds.iterator(); j.hasNext(); )
				{
					sb.append("  "+j.next().toString());
					if (j.hasNext())
						sb.append("\n");
				}
				sb.append("]\n");
				
			}
		}
		
		current_.setText(sb.toString());
		
		currentState_ = null;
		currentConds_ = null;
	}
	
	private void addReactionsTo(String reac)
	{
		reactions_.append(reac);
	}
	
	private void resetReactions()
	{
		reactions_.setText("");
	}
	
	private void resetPrevious()
	{
		previous_.setText("");
	}
	
	/**
	 * Ignored until one of the start methods has run, so tree clicks before a simulation send
	 * nothing.
	 */
	public void eventSelected(StateGraphEvent ev)
	{
		if (!condSimulationStarted_ && !flowSimulationStarted_)
			return;
		
		notifyEventSelected(ev);
	}
	
	private void notifyEventSelected(StateGraphEvent ev)
	{
		// Interface event codes sent by this tab: 0 start, 1 event selected, 2 transition chosen,
		// 4 terminate.
		fireInterfaceEvent(new SimulationInterfaceEvent(this, 1, ev));
	}
	
	private void notifyStartSimulation(Object[] model)
	{
		fireInterfaceEvent(new SimulationInterfaceEvent(this, 0, model));
	}
	
	private void notifyTransitionSelected(SCharTransition tr)
	{
		fireInterfaceEvent(new SimulationInterfaceEvent(this, 2, tr));
	}

	/**
	 * Handles the engine's request to choose among timed transitions. The chooser shows a "Before"
	 * entry followed by the distinct sorted triggers; Cancel, or choosing "Before", sends nothing
	 * to the engine.
	 */
	private void considerTimingEvents(Collection time)
	{
		if (time.isEmpty())
			return;
		
		// The elements of time are the SCharTransitions
		// we obtain the associated Event names
		Vector tevents = getOriginalEventsOf(time);
		ListChooserDialog ch = new ListChooserDialog(tevents, "Choose Time", "Which Timing constraint applies?");
		
		if (ch.open() == Dialog.CANCEL)
			return;
		
		int idx = ch.getSelection();
		
		if (idx == 0)
			return;

		// Shifted by one to skip the "Before" entry. Example: chooser index 2 picks the second
		// sorted trigger, and the first transition carrying it.
		Comparable chosen = (Comparable) triggersOf(time).toArray()[idx - 1];
		SCharTransition tr = null;
		// Transitions with equal triggers share one chooser entry because the TreeSet drops
		// duplicates, so the other transitions with that trigger can never be sent.
		for(Iterator i = time.iterator(); tr == null && i.hasNext(); )
		{
			SCharTransition t = (SCharTransition) i.next();
			if (chosen.compareTo(t.getEvent().getTrigger()) == 0)
				tr = t;
		}
		
		notifyTransitionSelected(tr);
	}
	
	/**
	 * Builds the chooser labels for a non-empty collection. The smallest trigger is cast to Delay
	 * and its value labels the leading "Before" entry; every distinct trigger then follows in
	 * sorted order.
	 */
	private Vector getOriginalEventsOf(Collection trans)
	{
		SortedSet tsort = triggersOf(trans);
		
		Vector tNames = new Vector();
		
		Delay firstTrigger = (Delay) tsort.toArray()[0];
		tNames.add("Before "+firstTrigger.getValue());
		for(Iterator i = tsort.iterator(); i.hasNext(); )
		{
			tNames.add(i.next().toString());
		}
		
		return tNames;
	}

	/**
	 * Sorted by the triggers' natural ordering through a TreeSet, so the triggers must be
	 * comparable with each other and equal ones appear once; the chooser indices depend on this
	 * same ordering.
	 */
	private SortedSet triggersOf(Collection trans)
	{
		SortedSet tsort = new TreeSet();
		for(Iterator i = trans.iterator(); i.hasNext(); )
		{
			SCharTransition tr = (SCharTransition) i.next();
			tsort.add(tr.getEvent().getTrigger());
		}
		return tsort;
	}
	
	/**
	 * Joins the conditions with " AND "; an empty set gives an empty label.
	 */
	private String writeCond(Set scond)
	{
		StringBuffer sb = new StringBuffer();
		
		for(Iterator i = scond.iterator(); i.hasNext(); )
		{
			Condition c = (Condition)i.next();
			sb.append(c.toString());
			if (i.hasNext())
				sb.append(" AND ");
		}
		
		return sb.toString();
	}
	
	/**
	 * Lists one guard label per transition in the collection's iteration order. The chosen index
	 * maps back through toArray, which depends on that order staying the same; empty input or
	 * Cancel sends nothing.
	 */
	private void considerGuards(Collection tvtr)
	{
		Vector allGuards = new Vector();
		
		for (Iterator i = tvtr.iterator(); i.hasNext(); )
		{
			SCharTransition tr = (SCharTransition) i.next();
			
			allGuards.add(
					writeCond(tr.getEvent().getGuards())
					);
		}
		
		if (allGuards.isEmpty())
			return;
		
		ListChooserDialog ch = new ListChooserDialog(allGuards, "Choose Condition", "Which condition applies ? ");
		
		if (ch.open() == Dialog.CANCEL)
			return;
		
		SCharTransition tr = (SCharTransition) tvtr.toArray()[ch.getSelection()];
		
		notifyTransitionSelected(tr);
	}
	
	/**
	 * Left-hand tree of actors and their operations, built from the enclosing tab's project when
	 * the panel is constructed.
	 */
	class ButtonPanel extends Composite
	{
		Composite parent_;

		ActorOperationsModel amodel_;

		Tree tree_;
		TreeViewer viewer_;

		public ButtonPanel(Composite parent)
		{
			super(parent, SWT.BORDER);

			parent_ = parent;
			amodel_ = setUpActorModel();
			
			if (amodel_ != null)
				setupPanel();
		}

		private void setupPanel()
		{
			// The layout for the panel itself
			GridLayout gl = new GridLayout();
			gl.numColumns = 1;
			setLayout(gl);

			tree_ = new Tree(this, SWT.SINGLE);
			viewer_ = new TreeViewer(tree_);
			GridData gd = new GridData(GridData.FILL_BOTH);
			gd.horizontalAlignment = GridData.FILL;
			tree_.setLayout(new GridLayout());
			tree_.setLayoutData(gd);

			viewer_.setContentProvider(new TreeContentProvider());
			viewer_.setLabelProvider(TreeLabelProvider.createLabelProviderRootedAt(null));

			ActorOperationsModelEditor aceditor_ = new ActorOperationsModelEditor(amodel_);
			viewer_.setInput(aceditor_);

			// Add SelectionListener to the tree
			viewer_.addSelectionChangedListener(new ISelectionChangedListener() {

				// In single-selection mode only the first element matters. Selecting an actor node
				// does nothing, while a Trigger passes its operation to eventSelected, which drops
				// it unless a simulation is running.
				public void selectionChanged(SelectionChangedEvent event)
				{

					// if the selection is empty
					if (event.getSelection().isEmpty())
					{
						tree_.deselectAll();
						return;
					}

					if (event.getSelection() instanceof IStructuredSelection)
					{
						IStructuredSelection selection = (IStructuredSelection) event.getSelection();

						Block selected = (Block)selection.getFirstElement();
						if (selected instanceof Trigger)
						{
							// Should return an Operation
							Operation op = ((Trigger)selected).getOperation();
							
							if (op != null)
							{
								eventSelected(op);
							}
						}
					}

				}
			});
		}
		
		/**
		 * Assigns amodel_ itself before the loop, because createActorOperations adds children to
		 * that field. Returns null when there is no project or domain, which leaves the panel
		 * without a tree.
		 */
		private ActorOperationsModel setUpActorModel()
		{
			if (pmodel_ == null)
				return null;
			
			if (pmodel_.getDomain() == null)
				return null;
			
			Vector actors = pmodel_.getDomain().getActors();

			amodel_ = new ActorOperationsModel(pmodel_);

			for (Iterator i = actors.iterator(); i.hasNext();)
			{
				Concept act = (Concept) i.next();
				createActorOperations(act);
			}

			return amodel_;
		}

		/**
		 * Actors with no operations get no node; any other actor gets one group node, labelled
		 * with its name, holding a Trigger for each operation.
		 */
		private void createActorOperations(Concept act)
		{
			Iterator allActEvents = act.getOperations();
			if (allActEvents.hasNext())
			{
				ActorOperations actops = new ActorOperations("ACTOR " + act.getName() + " EVENTS");
				amodel_.addChild(actops);
				for (Iterator i = allActEvents; i.hasNext();)
				{
					Operation op = (Operation) i.next();
					actops.addChild(new Trigger(op));
				}
			}
			else
				return;
		}
	}
	
	public void emptyCommands()
	{}
	
	public void addEventListener(SimulationInterfaceEventListener listener)
	{
		listeners_.add(SimulationInterfaceEventListener.class, listener);
	}

	public void removeEventListener(
		SimulationInterfaceEventListener listener)
	{
		listeners_.remove(SimulationInterfaceEventListener.class, listener);
	}

	/**
	 * EventListenerList stores class and listener entries in turn, so each matching class slot is
	 * followed by its listener at i + 1.
	 */
	protected void fireInterfaceEvent(SimulationInterfaceEvent aEvent)
	{
		Object[] listeners = listeners_.getListenerList();
		int numListeners = listeners.length;
		for (int i = 0; i < numListeners; i++)
		{
			if (listeners[i]
				== SimulationInterfaceEventListener.class)
			{
				((SimulationInterfaceEventListener) listeners[i + 1])
					.simEvent(aEvent);
			}
		}
	}
		
	/////////// SimulatorListener stuff //////////
	public void simEngineEvent(SimulationEngineEvent e)
	{
		// Engine event codes: 0 error text shown in a dialog, 1 new state set, 2 condition sets
		// held for the next state, 3 clear reactions, 4 reaction list appended line by line, 5
		// guard choice, 6 timing choice. Other codes are ignored.
		if (e.getType() == 0)
		{
			MessageDialog.openInformation(
				instance.getShell(),
				"Simulation Error",
				e.getObject().toString());
		}
		else if (e.getType() == 1)
		{
			currentState_ = (Set) e.getObject();
			setCurrentField();
		}
		else if (e.getType() == 2)
		{
			// Only stored here; it is shown when the next type 1 event displays the state.
			currentConds_ = (Set) e.getObject();
		}
		else if (e.getType() == 3)
		{
			resetReactions();
		}
		else if (e.getType() == 4)
		{
			Vector reacts = (Vector) e.getObject();
			for(Iterator i = reacts.iterator(); i.hasNext(); )
			{
				addReactionsTo(i.next().toString() + "\n");
			}
		}
		else if (e.getType() == 5)
		{
			considerGuards((Collection)e.getObject());
		}
		else if (e.getType() == 6)
		{
			considerTimingEvents((Collection)e.getObject());
		}
	}
	
	/**
	 * Package-private; sends code 4 with no payload.
	 */
	void notifyTerminate()
	{
		fireInterfaceEvent(new SimulationInterfaceEvent(this, 4, null));
	}

	/**
	 * Hands off to the owning application; in SwtDialogFolder this opens the simulator dialog if
	 * it is closed and focuses it.
	 */
	public void show()
	{
		instance.doOpenSimFolder();
	}

}
