/*
 * Puts each tool of the application (use case, domain, scenario and simulator) in its own
 * ToolDialog window instead of a tab. A flag per dialog records whether it is open, so the doOpen
 * methods open a window once and afterwards only focus it. When a dialog's shell is disposed, its
 * listener builds a fresh ToolDialog around the same editor object and clears the flag. Closing a
 * window therefore keeps the editor's state, and the next request opens a new window.
 */
package uced.ui.swt;

import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Shell;

public class SwtDialogFolder extends AbstractSwtApplication 
{	
	private ToolDialog ucDialog_;

	private ToolDialog domDialog_;
	
	private ToolDialog simDialog_;
	
	private ToolDialog scenDialog_;
	
	/**
	 * Set to false at the end of createTools; the other flags start false from their initializers.
	 */
	private boolean uc_isopenned_;

	boolean dom_isopenned_ = false;
	
	boolean sim_isopenned_ = false;
	
	boolean scen_isoppenned_ = false;
	
	/**
	 * createTools runs before init and dereferences currentProject_, so the superclass constructor
	 * must already have set it.
	 */
	public SwtDialogFolder(Shell parent)
	{
		super(parent);
		
		createTools();
		init(parent);
		
		getShell().setSize(700, 150);
	}
	
	/**
	 * These setters let other code mark a dialog open or closed, which keeps the doOpen methods in
	 * step.
	 */
	public void setDom_isopenned(boolean dom_isopenned_)
	{
		this.dom_isopenned_ = dom_isopenned_;
	}
	
	public void setScen_isoppenned(boolean scen_isoppenned_)
	{
		this.scen_isoppenned_ = scen_isoppenned_;
	}
	
	public void setSim_isopenned(boolean sim_isopenned_)
	{
		this.sim_isopenned_ = sim_isopenned_;
	}
	
	public void setUc_isopenned(boolean uc_isopenned_)
	{
		this.uc_isopenned_ = uc_isopenned_;
	}

	private void createTools() 
	{
		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 1;
		setLayout(gridLayout);

		useCaseEditor_ = new UseCaseTab(this, currentProject_.getUseCaseModel());
		ucDialog_ = new ToolDialog(getShell(), useCaseEditor_);
		ucDialog_.getShell().addDisposeListener(new UcDialogDisposeListener(getShell()));

		domainEditor_ = new DomainTab(this, currentProject_.getDomain());
		domDialog_ = new ToolDialog(getShell(), domainEditor_);
		domDialog_.getShell().addDisposeListener(new DomDialogDisposeListener(getShell()));

		scenarioEditor_ = new ScenarioTab(this, currentProject_.getScenarioModel());
		scenDialog_ = new ToolDialog(getShell(), scenarioEditor_);
		scenDialog_.getShell().addDisposeListener(new ScenDialogDisposeListener(getShell()));
		
		simulator_ = new SimulatorTab(this);
		simDialog_ = new ToolDialog(getShell(), simulator_);
		simDialog_.getShell().addDisposeListener(new SimDialogDisposeListener(getShell()));
		uc_isopenned_ = false;
		
	}
	
	/**
	 * Each of these listeners registers a new copy of itself on the replacement dialog, so the
	 * rebuild happens again after every close.
	 */
	private class DomDialogDisposeListener implements DisposeListener
	{
		private Shell shell_ ;
		
		public DomDialogDisposeListener(Shell shell)
		{
			shell_ = shell;
		}

		public void widgetDisposed(DisposeEvent event)
		{
			
			domDialog_ = new ToolDialog(shell_, domainEditor_); 
			domDialog_.getShell().addDisposeListener(new DomDialogDisposeListener(shell_));
			dom_isopenned_ = false;
		}
	}
	
	private class ScenDialogDisposeListener implements DisposeListener
	{
		private Shell shell_ ;
		
		public ScenDialogDisposeListener(Shell parent)
		{
			shell_ = parent;
		}

		public void widgetDisposed(DisposeEvent event)
		{
			
			scenDialog_ = new ToolDialog(shell_, scenarioEditor_); 
			scenDialog_.getShell().addDisposeListener(new ScenDialogDisposeListener(shell_));
			scen_isoppenned_ = false;
		}
	}
	
	private class UcDialogDisposeListener implements DisposeListener 
	{
		private Shell shell_ ;
		
		public UcDialogDisposeListener(Shell parent) 
		{
			shell_ = parent;
		}

		public void widgetDisposed(DisposeEvent event) 
		{
			ucDialog_ = new ToolDialog(shell_, useCaseEditor_);
			uc_isopenned_ =false;
			ucDialog_.getShell().addDisposeListener(new UcDialogDisposeListener(shell_));
		}
	}
	
	private class SimDialogDisposeListener implements DisposeListener
	{
		private Shell shell_ ;
		
		public SimDialogDisposeListener(Shell shell)
		{
			shell_ = shell;
		}

		public void widgetDisposed(DisposeEvent event)
		{
			
			simDialog_ = new ToolDialog(shell_, simulator_);
			simDialog_.getShell().addDisposeListener(new SimDialogDisposeListener(shell_));
			sim_isopenned_ = false;
		}
	}
	
	protected void doOpenUseCaseFolder() 
	{
		if (uc_isopenned_ == false)
		{
			uc_isopenned_ = true;
			ucDialog_.open();
		}
		
		// Focus is set on every call, including when the dialog was already open.
		ucDialog_.shell.setFocus();
	}
	
	protected void doOpenDomFolder() 
	{
		if (dom_isopenned_ == false)
		{
			dom_isopenned_ = true;
			domDialog_.open();
		}
		
		domDialog_.shell.setFocus();
	}
	
	protected void doOpenScenarioFolder()
	{
		if (scen_isoppenned_ == false)
		{
			scen_isoppenned_ = true;
			scenDialog_.open();
		}
		
		scenDialog_.shell.setFocus();
	}
	
	/**
	 * Before the first open, the simulator is set up against the current project with no state
	 * chart, which rebuilds its actor tree.
	 */
	protected void doOpenSimFolder()
	{
		if (sim_isopenned_ == false)
		{
			sim_isopenned_ = true;
			simulator_.setUp(currentProject_,null);
			simDialog_.open();
		}
		
		simDialog_.shell.setFocus();
	}

	
}
