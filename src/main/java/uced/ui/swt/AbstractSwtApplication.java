/*
 * Builds the main window of a use case editing tool on an SWT shell: a menu bar, a toolbar and a
 * title label whose items dispatch to project file operations (new, open, save, XMI import, HTML
 * export), validation, state machine generation and viewing, and simulation. A single ProjectModel
 * held in currentProject_ is the shared state; setModel pushes its parts into the domain, use case
 * and scenario tabs, while anew and open set up the simulator tab separately. The constructor does
 * not call init, so the menus, toolbar, label and refresh timer exist only after a caller runs it.
 * A timer then fires every five seconds and, on the UI thread, redraws the title with an unsaved
 * marker and rebuilds the four menus that list one item per main use case.
 */
package uced.ui.swt;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

import org.eclipse.jface.dialogs.InputDialog;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.SWTError;
import org.eclipse.swt.browser.Browser;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;

import ru.novosoft.uml.model_management.MModel;

import uced.domain.DomainEditor;
import uced.io.MMAdaptor;
import uced.io.ProjectModelXmlConverter;
import uced.project.ProjectModel;
import uced.reverse.ReverseCreateDomain;
import uced.scenario.AbstractScenario;
import uced.statechart.StateChar;
import uced.statechart.StateCharGenerationException;
import uced.stategraph.StateGraph;
import uced.ui.swt.graphview.GraphView;
import uced.ui.wizard.ReverseDomainDataModel;
import uced.ui.wizard.ReverseDomainWizard;
import uced.ui.wizard.ReverseDomainWizardDialog;
import uced.usecase.NormalUseCase;
import uced.usecase.UseCase;
import uced.usecase.UseCaseModelEditor;
import uced.util.Vector;
import uced.util.UrlLoader;
import uced.util.xml.XmlStream;

public abstract class AbstractSwtApplication extends Composite  {
	/**
	 * Version string passed to every ProjectModel and XML converter this class creates, and shown
	 * in the About box.
	 */
	private String VERSION = "1.6";

	/**
	 * Prefix of the title label; setProjectName appends the project name and, when there are
	 * unsaved changes, an asterisk.
	 */
	private String CURRENTPROJTEXT = "Current project: ";

	/**
	 * Relative file name used as the save target for new projects, so a plain Save of a fresh
	 * project writes into the process working directory.
	 */
	private String DEFAULTFILENAME = "Unnamed.pr";

	/**
	 * File that save() writes to. init and anew set it to the default name, open sets it to the
	 * loaded file, and saveAs sets it only after a successful write.
	 */
	private File currentFile_;

	private final static int DEFAULT_MENU_STYLE = SWT.CASCADE;

	private final static int DEFAULT_ITEM_STYLE = SWT.PUSH;

	private final static int DEFAULT_STYLE = SWT.NONE;

	/**
	 * Width and height passed to each GraphView window opened by viewStateChar.
	 */
	public final static int GVHEIGHT = 900;

	public final static int GVWIDTH = 700;

	public final int WWIDTH = 700;

	public final int WHEIGHT = 150;

	// Icons
	private static final String NEW_PRJ_ICON = "newPrj_icon.gif";

	private static final String NEW_PRJ_TIP = "Create New Project";

	private static final String OPEN_PRJ_ICON = "openPrj_icon.gif";

	private static final String OPEN_PRJ_TIP = "Open an existing Project";

	private static final String SAVE_PRJ_ICON = "savePrj_icon.gif";

	private static final String SAVE_PRJ_TIP = "Save Project";

	private static final String SAVEAS_PRJ_ICON = "saveAsPrj_icon.gif";

	private static final String SAVEAS_PRJ_TIP = "Save Project As...";

	private static final String EXPORT_PRJ_ICON = "exportPrj_icon.gif";

	private static final String EXPORT_PRJ_TIP = "Export Project in HTML";

	private static final String OPEN_UC_ICON = "openUCed_icon.gif";

	private static final String OPEN_UC_TIP = "Open Use Case Editing Tool";

	private static final String OPEN_DOM_ICON = "openDom_icon.gif";

	private static final String OPEN_DOM_TIP = "Open Domain Model Editing Tool";

	private static final String OPEN_SIM_ICON = "openSim_icon.gif";

	private static final String OPEN_SIM_TIP = "Open Simulator";

	private static final String OPEN_SC_ICON = "openSced_icon.gif";

	private static final String OPEN_SC_TIP = "Open Scenario Editing Tool";

	/**
	 * Relative location of the user guide page, turned into a URL through UrlLoader when the Help
	 * browser is first opened.
	 */
	private static final String USER_GUIDE_URL = "doc/userGuideHTML/node1.html" ;

	private Menu menuBar_, fmenu_, vmenu_, gmenu_, smmenu_, simenu_, hmenu_;

	private Label projectTitle_;

	/**
	 * Items added per main use case to the four dynamic submenus. Each array holds everything its
	 * builder added, separators included, so the next rebuild can dispose all of them before
	 * adding fresh ones.
	 */
	private MenuItem[] addUseCase_, addUseCaseFlow_, viewUseCaseFlow_, simUseCaseFlow_;

	/**
	 * Tabs hosting the editors and the simulator. This class never assigns them, yet setModel,
	 * anew, open and the generation and validation handlers dereference them, so they must be set
	 * before those paths run.
	 */
	protected UseCaseTab useCaseEditor_;

	protected DomainTab domainEditor_;

	protected ScenarioTab scenarioEditor_;
	
	protected SimulatorTab simulator_;

	/**
	 * The one project every handler works on; created unnamed in the constructor and replaced
	 * through setModel on new, open and XMI import.
	 */
	protected ProjectModel currentProject_;

    private Shell parent_;
    
    /**
     * Milliseconds used as both the first delay and the period of the title and menu refresh
     * timer.
     */
    private long NAME_REFRESH_RATE = 5000;
    
    /**
     * Submenus that refreshUseCaseChoices refills from the use case list: generation by effects,
     * generation by flow, flow view and flow simulation. vieweffsm_ and simeffsm_ hold fixed items
     * that are built once.
     */
    private Menu geneffelt_;
    
    private Menu genflelt_;
    
    private Menu vieweffsm_;
    
    private Menu viewflfsm_;
    
    private Menu simeffsm_;
 
    private Menu simflfsm_;

	/**
	 * Help browser, created on first request and reset to null by its dispose listener so that a
	 * later request builds a new one.
	 */
	private Browser browser_;
    			 
	public AbstractSwtApplication(Shell parent) {
		
	   super(parent, DEFAULT_STYLE);
	   parent_ = parent;	   	   
	   // The project is created here, before init, because createMenuBar reads its use case list
	   // to build the per-use-case items. setSaved keeps the title from showing the unsaved marker
	   // for the untouched empty project.
	   currentProject_ = ProjectModel.createUnnamedProjectModel(VERSION);
	   currentProject_.setSaved();
				
	}
	
    /**
     * Initialisation routine of the GUI.
     */
	protected void init(Shell parent) {				
		// The menu bar is built first; its dynamic submenus read currentProject_, which the
		// constructor has already set.
		createMenuBar(parent);    
		// A vertical FillLayout divides the shell's height equally among its children, which
		// include the toolbar and, once created, the help browser.
		FillLayout layout = new FillLayout();
		layout.type = SWT.VERTICAL;	    
		parent.setLayout(layout);
		createToolBar(parent);	
		// Until the user picks a file through Open or Save As, Save writes to DEFAULTFILENAME.
		currentFile_ = new File(DEFAULTFILENAME) ;   
		// The label must exist before setProjectName and before the timer starts, since both write
		// its text.
		projectTitle_ = new Label(this, SWT.LEFT);
		setProjectName();
		// new Timer() starts a non-daemon thread that keeps the JVM alive; exit ends it through
		// System.exit. UpdateProjectName passes the actual widget work to the UI thread.
		new Timer().schedule(new UpdateProjectName(), NAME_REFRESH_RATE, NAME_REFRESH_RATE) ;
	}
	

	/**
	 * Fills a horizontal toolbar with a leading separator, five project buttons (new, open, save,
	 * save as, HTML export), a second separator and four buttons that open the tool folders. Each
	 * button calls the same method as its matching menu item.
	 */
	private void createToolBar(Shell parent) {
		// Toolbars		
		ToolBar toolBar = new ToolBar(parent, SWT.HORIZONTAL);
		ToolItem item = new ToolItem(toolBar, SWT.SEPARATOR);  // A long separator.
		GridData gridData = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
		gridData.horizontalSpan = 2;
		toolBar.setLayoutData(gridData);
		// Project Menu	
		item = new ToolItem(toolBar, SWT.PUSH);
		item.setImage(IconCache.getImage(NEW_PRJ_ICON)); 
		item.setToolTipText(NEW_PRJ_TIP);
		item.addSelectionListener(new SelectionAdapter() {
            public void widgetSelected(SelectionEvent e) {
            	anew();
            }
        });
		item = new ToolItem(toolBar, SWT.PUSH);
		item.setImage(IconCache.getImage(OPEN_PRJ_ICON)); 
		item.setToolTipText(OPEN_PRJ_TIP);
		item.addSelectionListener(new SelectionAdapter() {
            public void widgetSelected(SelectionEvent e) {
            	open(doOpenDialog());
            }
        });
		item = new ToolItem(toolBar, SWT.PUSH);
		item.setImage(IconCache.getImage(SAVE_PRJ_ICON)); 
		item.setToolTipText(SAVE_PRJ_TIP);
		item.addSelectionListener(new SelectionAdapter() {
            public void widgetSelected(SelectionEvent e) {
            	save();
            }
        });
		item = new ToolItem(toolBar, SWT.PUSH);
		item.setImage(IconCache.getImage(SAVEAS_PRJ_ICON)); 
		item.setToolTipText(SAVEAS_PRJ_TIP);
		item.addSelectionListener(new SelectionAdapter() {
            public void widgetSelected(SelectionEvent e) {
            	saveAs(doSaveAsDialog());
            }
        });
		
		item = new ToolItem(toolBar, SWT.PUSH);
		item.setImage(IconCache.getImage(EXPORT_PRJ_ICON)); 
		item.setToolTipText(EXPORT_PRJ_TIP);
		item.addSelectionListener(new SelectionAdapter() {
            public void widgetSelected(SelectionEvent e) {
            	// HTML export reuses the save-as file dialog to pick its target file.
            	htmlExportAs(doSaveAsDialog());
            }
        });
		
		
		item = new ToolItem(toolBar, SWT.SEPARATOR);			
		item = new ToolItem(toolBar, SWT.PUSH);
		item.setImage(IconCache.getImage(OPEN_UC_ICON)); 
		item.setToolTipText(OPEN_UC_TIP);
		item.addSelectionListener(new SelectionAdapter() {
            public void widgetSelected(SelectionEvent e) {
            	doOpenUseCaseFolder();
            }
        });
		item = new ToolItem(toolBar, SWT.PUSH);
		item.setImage(IconCache.getImage(OPEN_DOM_ICON)); 
		item.setToolTipText(OPEN_DOM_TIP);
		item.addSelectionListener(new SelectionAdapter() {
            public void widgetSelected(SelectionEvent e) {
            	doOpenDomFolder();
            }
        });
		item = new ToolItem(toolBar, SWT.PUSH);
		item.setImage(IconCache.getImage(OPEN_SIM_ICON)); 
		item.setToolTipText(OPEN_SIM_TIP);
		item.addSelectionListener(new SelectionAdapter() {
            public void widgetSelected(SelectionEvent e) {
            	doOpenSimFolder();
            }
        });
		item = new ToolItem(toolBar, SWT.PUSH);
		item.setImage(IconCache.getImage(OPEN_SC_ICON)); 
		item.setToolTipText(OPEN_SC_TIP);
		item.addSelectionListener(new SelectionAdapter() {
            public void widgetSelected(SelectionEvent e) {
            	doOpenScenarioFolder();
            }
        });
	}
	
	private void setProjectName() {
		// Example: a project named Shop with pending changes shows "Current project: Shop*".
		projectTitle_.setText(CURRENTPROJTEXT + currentProject_.getName() + unsavedSign());
	}
	
	private String unsavedSign() {
		if (currentProject_.isSaved())
			return "" ;
		else
			return "*" ;
	}
	
		
	/**
	 * Builds six menus in display order: File, Validate, Generation, State Machine, Simulation and
	 * Help. The four use case submenus get their first items here from the project current at this
	 * moment; later refreshes replace those items.
	 */
	private void createMenuBar(Shell parent) {
		// File Menu
		menuBar_ = new Menu(parent, SWT.BAR);
		parent.setMenuBar(menuBar_);
		fmenu_ = new Menu(menuBar_);
		buildFile(menuBar_, fmenu_);
		buildOpen(fmenu_);
		addSeparator(fmenu_);
		buildNew(fmenu_);
	    buildLoad(fmenu_);
		buildXMImport(fmenu_);
		buildSave(fmenu_);
		buildSaveAs(fmenu_);
		buildHtml(fmenu_);
		addSeparator(fmenu_);
		buildExit(fmenu_);
	
		// Validate menu
		vmenu_ = new Menu(menuBar_);
		buildValidate(menuBar_, vmenu_);
		buildReverseDomain(vmenu_);
		addSeparator(vmenu_);
		buildValidateDomain(vmenu_);
		buildValidateUc(vmenu_);
		
		// Generate menu
		gmenu_ = new Menu(menuBar_) ;
		// Within Generation, the flow-based submenu is added before the effects-based one, so it
		// appears first.
		buildGenerate(menuBar_, gmenu_);
		buildGenerateFlow(gmenu_);
		buildGenerateEffects(gmenu_);
				
		//State Machine menu
		smmenu_ = new Menu(menuBar_);
		buildStateMachine(menuBar_, smmenu_);
		buildViewFlowStateMachine(smmenu_);
		buildViewEffectStateMachine(smmenu_);
				
		//Simulation menu
		simenu_ = new Menu(menuBar_);
		buildSimulation(menuBar_, simenu_);
		buildSimFlowStateMachine(simenu_);
		buildSimEffectStateMachine(simenu_);
		addSeparator(simenu_);
		buildSimulationHist(simenu_);
		
		// Help menu
		hmenu_ = new Menu(menuBar_);
		buildHelp(menuBar_, hmenu_);
		buildUserGuide(hmenu_);
		buildAbout(hmenu_);
	}
	
	protected File doOpenDialog() {
		File f = FileItemDialog.doOpenDialog(parent_);
		return f;
	}

	protected File doSaveAsDialog() {
		return FileItemDialog.doSaveAsDialog(parent_) ;
	}

	protected MenuItem buildFile(Menu menuBar, Menu menu) {
		MenuItem file = new MenuItem(menuBar, DEFAULT_MENU_STYLE);
		file.setText("File");
		file.setMenu(menu);
		return file;
	}

	/**
	 * Adds a cascade item whose submenu lists the four tools; each entry calls the matching
	 * abstract doOpen method.
	 */
	protected MenuItem buildOpen(Menu menu) {
		MenuItem mi = new MenuItem(menu, DEFAULT_MENU_STYLE);
		mi.setText("Open");
		Menu openelt = new Menu(mi);
		mi.setMenu(openelt);
		MenuItem openuc = buildMenuItem(openelt, "Use Case Editor") ;	
		openuc.addSelectionListener(new OpenUseCaseListener());
		MenuItem opendom = buildMenuItem(openelt, "Domain Editor") ;	
		opendom.addSelectionListener(new OpenDomListener());
		MenuItem openscen = buildMenuItem(openelt, "Scenario Editor") ;	
		openscen.addSelectionListener(new OpenScenarioListener());
		MenuItem opensim = buildMenuItem(openelt, "Simulator") ;	
		opensim.addSelectionListener(new OpenSimListener());
		return mi;
	}

	protected MenuItem buildNew(Menu menu) {
		MenuItem mi = buildMenuItem(menu, "New Project");
		mi.addSelectionListener(new NewListener());
		return mi;
	}

	protected MenuItem buildLoad(Menu menu) {
		MenuItem mi = buildMenuItem(menu, "Load Project");
		mi.addSelectionListener(new LoadProjectListener());
		return mi;
	}

	protected MenuItem buildXMImport(Menu menu) {
		MenuItem mi = buildMenuItem(menu, "XMI Import Project");
		mi.addSelectionListener(new XMImportListener());
		return mi;
	}
	
	protected MenuItem buildSave(Menu menu) {
		// The spaces in the label only line up the shortcut text; the working shortcut is the
		// accelerator set next.
		MenuItem mi = buildMenuItem(menu, "Save Project            CTRL+S");
		mi.setAccelerator(SWT.CTRL + 's');
		mi.addSelectionListener(new SaveListener());
		return mi;
	}
	
	protected MenuItem buildSaveAs(Menu menu) {
		MenuItem mi = buildMenuItem(menu, "Save Project As");
		mi.addSelectionListener(new SaveAsListener());
		return mi;
	}
	
	private MenuItem buildHtml(Menu menu) {
		MenuItem mi = buildMenuItem(menu, "Export Project As HTML");
		mi.addSelectionListener(new HtmlExportListener());
		return mi;
	}
	
	protected MenuItem buildExit(Menu menu) {
		MenuItem mi = buildMenuItem(menu, "Exit");	
		mi.addSelectionListener(new ExitListener());
		return mi;
	}
	
	private MenuItem buildValidate(Menu menuBar, Menu menu) {
		MenuItem mitem = new MenuItem(menuBar, DEFAULT_MENU_STYLE);
		mitem.setText("Validate");
		mitem.setMenu(menu);
		return mitem;		
	}
	
	private MenuItem buildValidateDomain(Menu menu) {
		MenuItem mi = buildMenuItem(menu,"Validate Domain");
		mi.addSelectionListener(new ValidateDomainListener());
		return mi ;
	}
	
	private MenuItem buildReverseDomain(Menu menu) {
		MenuItem mi = buildMenuItem(menu,"Extract Domain from Use Cases");
		mi.addSelectionListener(new ReverseCreateDomainListener());
		return mi ;
	}
	
	
	private MenuItem buildValidateUc(Menu menu) {
		MenuItem mi = buildMenuItem(menu,"Validate Use Cases");
		mi.addSelectionListener(new ValidateUseCaseListener());
		return mi ;
	}
	
    /**
     * Fixed submenu for the effects-based machine: view the global statechart, view the state
     * graph as text, and export it in dot format.
     */
    private void buildViewEffectStateMachine(Menu menu) {
		MenuItem mi = new MenuItem(menu, DEFAULT_MENU_STYLE);
		mi.setText("State Machine obtained from Operation effects");
		vieweffsm_ = new Menu(mi);		
		mi.setMenu(vieweffsm_);
		
		buildViewEffectStateChart(vieweffsm_);
		buildViewEffectDetailStateMachine(vieweffsm_);
		addSeparator(vieweffsm_) ;
		buildDotExportStateMachine(vieweffsm_);	
		
		
    }
	private MenuItem buildViewEffectStateChart(Menu menu) {
		MenuItem mi = buildMenuItem(menu,"View Global StateChart");
		mi.addSelectionListener(new ViewStateChartListener());
		return mi ;
	}
	
	
	private MenuItem buildViewEffectDetailStateMachine(Menu menu) {
		MenuItem mi = buildMenuItem(menu,"View Detailed StateGraph (text)");
		mi.addSelectionListener(new ViewStateGraphListener());
		return mi ;
	}

	private MenuItem buildDotExportStateMachine(Menu menu) {
		MenuItem mi = buildMenuItem(menu,"Export StateChart in Graphviz dot format");
		mi.addSelectionListener(new DotExportStateChartListener());
		return mi ;
	}

    private void buildViewFlowStateMachine(Menu menu) {
		MenuItem mi = new MenuItem(menu, DEFAULT_MENU_STYLE);
		mi.setText("State Machine obtained from Use Case flow");
		viewflfsm_ = new Menu(mi);		
		mi.setMenu(viewflfsm_);
		
		viewUseCaseFlow_ = buildViewUseCaseFlowItems(viewflfsm_);		
    }
	
	/**
	 * Disposes the previous view items, then adds one "View Use Case" item per main use case. The
	 * array has exactly one entry per use case and is empty when there are none.
	 */
	private MenuItem[] buildViewUseCaseFlowItems(Menu menu) {
		resetViewFlowItems() ;
		Vector usecases = currentProject_.getUseCaseModel().getMainUseCases();
		int nbItems = usecases.size() ;
		MenuItem[] items = new MenuItem[nbItems];
		for (int i = 0; i < usecases.size(); i++) {
			UseCase uc = (UseCase) usecases.elementAt(i);
			items[i] = buildMenuItem(menu, "View Use Case " + uc.getName());
			items[i].addSelectionListener(new ViewFlowStateModelListener(uc));
		}
		return items;					
	}
	
	
    private void buildSimEffectStateMachine(Menu menu) {
		MenuItem mi = new MenuItem(menu, DEFAULT_MENU_STYLE);
		mi.setText("State Machine obtained from Operation effects");
		simeffsm_ = new Menu(mi);		
		mi.setMenu(simeffsm_);
		
		buildNewSimulation(simeffsm_);
		buildSetInitState(simeffsm_);		
    }
    
    private void buildSimFlowStateMachine(Menu menu) {
		MenuItem mi = new MenuItem(menu, DEFAULT_MENU_STYLE);
		mi.setText("State Machine obtained from Use Case flow");
		simflfsm_ = new Menu(mi);		
		mi.setMenu(simflfsm_);
		
		simUseCaseFlow_ = buildSimUseCaseFlowItems(simflfsm_);		
    }
	
	/**
	 * Same pattern as the view items: the old simulation items are disposed, then one "Simulate
	 * from Use Case" item per main use case is added, each bound to that use case.
	 */
	private MenuItem[] buildSimUseCaseFlowItems(Menu menu) {
		resetSimFlowItems() ;
		Vector usecases = currentProject_.getUseCaseModel().getMainUseCases();
		int nbItems = usecases.size() ;
		MenuItem[] items = new MenuItem[nbItems];
		for (int i = 0; i < usecases.size(); i++) {
			UseCase uc = (UseCase) usecases.elementAt(i);
			items[i] = buildMenuItem(menu, "Simulate from Use Case " + uc.getName());
			items[i].addSelectionListener(new SimFlowStateModelListener(uc));
		}
		return items;					
	}
	
	protected MenuItem buildMenuItem(Menu menu, String name) {
		MenuItem mi = new MenuItem(menu, DEFAULT_ITEM_STYLE);	
		mi.setText(name);
		return mi ;
	}
	
	private MenuItem buildGenerate(Menu menuBar, Menu menu) {
		MenuItem mitem = new MenuItem(menuBar, DEFAULT_MENU_STYLE);
		mitem.setText("Generation");
		mitem.setMenu(menu);
		return mitem;		
	}

	private void buildGenerateEffects(Menu menu) {
		MenuItem mi = new MenuItem(menu, DEFAULT_MENU_STYLE);
		mi.setText("Generation based on Operation effects");
		geneffelt_ = new Menu(mi);
		mi.setMenu(geneffelt_);
		addUseCase_ = buildAddUseCaseItems(geneffelt_) ;
	}

	private void buildGenerateFlow(Menu gmenu) {
		MenuItem mi = new MenuItem(gmenu, DEFAULT_MENU_STYLE);
		mi.setText("Generation based on Use Case flow");
		genflelt_ = new Menu(mi);
		mi.setMenu(genflelt_);
		addUseCaseFlow_ = buildGenerateUseCaseFlowItems(genflelt_);				
	}


	/**
	 * Example: with three main use cases the array has five slots, with generate items at 0 to 2,
	 * a separator at 3 and "Generate for all Use Cases" at 4. With none it holds only the
	 * separator and the all item.
	 */
	private MenuItem[] buildGenerateUseCaseFlowItems(Menu menu) {
		resetFlowItems() ;
		Vector usecases = currentProject_.getUseCaseModel().getMainUseCases();
		int nbItems = usecases.size() + 2 ;
		MenuItem[] items = new MenuItem[nbItems];
		for (int i = 0; i < usecases.size(); i++) {
			UseCase uc = (UseCase) usecases.elementAt(i);
			items[i] = buildMenuItem(menu, "Generate for: " + uc.getName());
			items[i].addSelectionListener(new GenerateFlowStateModelListener(uc));
		}		
		items[nbItems - 2] = new MenuItem(menu, SWT.SEPARATOR); 
		items[nbItems - 1] = buildMenuItem(menu,"Generate for all Use Cases");
		items[nbItems - 1].addSelectionListener(new GenerateFlowStateModelListener());
		return items;										
	}
	
	/**
	 * Example: with three main use cases there are seven slots, with add items at 0 to 2, a
	 * separator at 3, "Add: All Use Cases" at 4, a separator at 5 and "Reset State Machine" at 6.
	 */
	private MenuItem[] buildAddUseCaseItems(Menu menu) {
		resetItems();
		Vector usecases = currentProject_.getUseCaseModel().getMainUseCases();
		int nbItems = usecases.size() + 4 ;
		MenuItem[] items = new MenuItem[nbItems];
		for (int i = 0; i < usecases.size(); i++) {
			UseCase uc = (UseCase) usecases.elementAt(i);
			items[i] = buildMenuItem(menu, "Add: " + uc.getName());
			items[i].addSelectionListener(new GenerateStateModelListener(uc));
		}
		items[nbItems - 4] = new MenuItem(menu, SWT.SEPARATOR); 
		items[nbItems - 3] = buildMenuItem(menu,"Add: All Use Cases");
		items[nbItems - 3].addSelectionListener(new GenerateStateModelListener());
		items[nbItems - 2] = new MenuItem(menu, SWT.SEPARATOR);
		items[nbItems - 1] = buildMenuItem(menu,"Reset State Machine");
		items[nbItems - 1].addSelectionListener(new ResetStateMachineListener());		
		return items;							
	}

	private MenuItem buildStateMachine(Menu menuBar, Menu menu) {
		MenuItem mitem = new MenuItem(menuBar, DEFAULT_MENU_STYLE);
		mitem.setText("State Machine");
		mitem.setMenu(menu);
		return mitem;				
	}

	private MenuItem buildSimulation(Menu menuBar, Menu menu) {
		MenuItem mitem = new MenuItem(menuBar, DEFAULT_MENU_STYLE);
		mitem.setText("Simulation");
		mitem.setMenu(menu);
		return mitem;				
	}

	
	private MenuItem buildSetInitState(Menu menu) {
		MenuItem mi = buildMenuItem(menu,"Set Initial State");	
		mi.addSelectionListener(new SetInitialStateListener());
		return mi ;
	}	

	private MenuItem buildNewSimulation(Menu menu) {
		MenuItem mi = buildMenuItem(menu,"Start New Simulation");	
		mi.addSelectionListener(new StartSimulationListener()) ;
		return mi ;	
	}

	private MenuItem buildSimulationHist(Menu menu) {
		MenuItem mi = buildMenuItem(menu,"View Current Simulation History");	
		mi.addSelectionListener(new ViewSimulationHistoryListener()) ;
		return mi ;
	}
	
    private MenuItem buildUserGuide(Menu menu) {
    	MenuItem mi = buildMenuItem(menu, "User Guide");
    	mi.addSelectionListener(new UserGuideListener());
    	return mi ;
    }
    
    private MenuItem buildAbout(Menu menu) {
    	MenuItem mi = buildMenuItem(menu, "About UCEd...");
    	mi.addSelectionListener(new AboutListener());
    	return mi ;
    }
    
	
    private MenuItem buildHelp(Menu menuBar, Menu menu) {
    	MenuItem mitem = new MenuItem(menuBar, DEFAULT_MENU_STYLE);
    	mitem.setText("Help");
    	mitem.setMenu(menu);
    	return mitem;				
    }
    	
    
	private void resetItems() {
		resetItemElements(addUseCase_);
		addUseCase_ = null;
	}
	
	private void resetFlowItems() {
		resetItemElements(addUseCaseFlow_);
		addUseCaseFlow_ = null;		
	}
	
	private void resetViewFlowItems() {
		resetItemElements(viewUseCaseFlow_);
		viewUseCaseFlow_ = null;			
	}

	private void resetSimFlowItems() {
		resetItemElements(simUseCaseFlow_);
		simUseCaseFlow_ = null;			
	}

	
	/**
	 * Disposes every entry, separators included. A null array, as before the first build, is a
	 * no-op; the callers then null their field.
	 */
	private void resetItemElements(MenuItem[] item) {
		if (item == null)
			return;
		for (int i = 0; i < item.length; i++)
			item[i].dispose();
	}
	
	protected void addSeparator(Menu menu_) {
		new MenuItem(menu_, SWT.SEPARATOR);
	}
		
	/**
	 * A null model leaves the project and editors unchanged. The simulator is not updated here;
	 * anew and open call simulator_.setUp right after.
	 */
	private void setModel(ProjectModel pModel) {
		if (pModel != null) {
			currentProject_ = pModel ;
			domainEditor_.setModel(pModel.getDomain()) ;
			useCaseEditor_.setModel(pModel.getUseCaseModel());
			scenarioEditor_.setModel(pModel.getScenarioModel());
		}
	}
	
	public ProjectModel getModel() {
		return currentProject_ ;
	}
	
	/**
	 * Offers to save the current project first, then swaps in a fresh unnamed one and points Save
	 * back at the default file. The use case menus are not rebuilt here; the refresh timer does
	 * that within five seconds.
	 */
	public void anew() {
		saveUnsaved();
		setModel(ProjectModel.createUnnamedProjectModel(VERSION));
		currentFile_ = new File(DEFAULTFILENAME) ;
		simulator_.setUp(currentProject_, null);
	}
	
	public boolean open(File f) {		
		// A null file, as when the dialog is cancelled, loads nothing.
		if (f == null)
			return false;
		ProjectModel model = null;
		// Reads the file through the XML converter for this VERSION; read returns false for
		// content it cannot parse.
		XmlStream stream = new XmlStream(new ProjectModelXmlConverter(VERSION), f);
		if ((stream.read())) {			
			model = (ProjectModel) stream.getObject();
			// The prompt to save the old project comes only after a successful read, so a failed
			// load asks nothing and leaves everything as it was.
			saveUnsaved();
			// Marks the loaded project as saved so the title shows no asterisk right after
			// loading.
			model.setSaved();
			setModel(model);
			currentFile_ = f ;
			simulator_.setUp(currentProject_, null);
			// Rebuilds the use case menus at once instead of waiting for the timer.
			refreshUseCaseChoices();
			return true;
		} else {
			MessageDialog.openError(getShell(), "Error loading project",
					"Unable to load project. Not a recognized format");
		}
		return false ;
	}
	
	/**
	 * Each builder disposes its old items and nulls the field before returning the new array,
	 * which is assigned back here. Each call touches only its own submenu and field, so their
	 * order does not matter.
	 */
	private void refreshUseCaseChoices() {
		addUseCase_ = buildAddUseCaseItems(geneffelt_) ;
		addUseCaseFlow_ = buildGenerateUseCaseFlowItems(genflelt_);
		viewUseCaseFlow_ = buildViewUseCaseFlowItems(viewflfsm_);
		simUseCaseFlow_ = buildSimUseCaseFlowItems(simflfsm_); 
	}
	
	/**
	 * The validate methods return the editors' results; the menu listeners discard them.
	 */
	public boolean doValidateDomain() {
		return domainEditor_.validate();
	}
			
	public boolean doValidateUseCases() {
		return useCaseEditor_.validate() ;
	}
	
	public boolean doValidateScenarios() {
		return scenarioEditor_.validate();
	}
	
	/**
	 * Derives domain elements from the use case model and lets the user review them in a wizard on
	 * a new top-level shell, which is disposed once the dialog's open returns. Both editors then
	 * fire model change events so they redisplay whatever the wizard changed. Its menu listener
	 * saves the project straight after.
	 */
	public void doCreateReverseDomain() {
		ReverseCreateDomain reverseDomain = new ReverseCreateDomain(currentProject_.getDomain(), 
													  			    currentProject_.getUseCaseModel());
		ReverseDomainDataModel rdata = reverseDomain.reverseCreate();
		Shell shell = new Shell();
		ReverseDomainWizard wizard = new ReverseDomainWizard(rdata);  
	    ReverseDomainWizardDialog dialog = new ReverseDomainWizardDialog(shell, wizard);
	    dialog.create();
	    dialog.open();
	    shell.dispose();
	    ((DomainEditor)domainEditor_.getDomainEditorArea_().getEditor()).fireModelChangedEvent(false);
	    ((UseCaseModelEditor)useCaseEditor_.getUCModelEditorArea_().getEditor()).fireModelChangedEvent(false);	    		
	}
	public boolean doGenerateAll() {	
		return useCaseEditor_.generateAll(currentProject_) ;
	}

	/**
	 * Only NormalUseCase instances can be generated; any other UseCase returns false without
	 * touching the project.
	 */
	public boolean doGenerate(UseCase uc) {
		if (uc instanceof NormalUseCase)
			return useCaseEditor_.generate((NormalUseCase) uc, currentProject_);
		return false;
	}

	public boolean doGenerateFlowAll() {
		return useCaseEditor_.generateAllFlowStateMachines();
	}
	
	public boolean doGenerateFlow(UseCase uc) {
		if (uc instanceof NormalUseCase)
			return useCaseEditor_.generateStateMachineOf((NormalUseCase) uc);
		return false;
	}
	
	/**
	 * Stops short of a view in three ways: a missing state graph gives a warning, a conflict while
	 * building the statechart gives the conflict report, and a null statechart is caught in
	 * viewStateChar.
	 */
	public void doViewStateChart()  {
		if (currentProject_ == null)
			return ;
		StateGraph stg = currentProject_.getStateGraph() ;
		if (stg == null) {
			MessageDialog.openWarning(getShell(), "No State Graph", "No StateChart to view");
			return ;
		}
		try {
			StateChar stch = stg.getStateChar() ;
			viewStateChar(stch, false);	
		} catch (StateCharGenerationException e) {
			conflictingTransitionsErrorMessage(e);
		}			
	}
	
	/**
	 * Draws the statechart built from the given use case's flow; a generation conflict shows the
	 * conflict report instead.
	 */
	public void doViewFlowStateChart(NormalUseCase ucase)  {
		try {
			viewStateChar(ucase.getStateChar(), true);
		} catch (StateCharGenerationException e) {
			conflictingTransitionsErrorMessage(e);
		}		
	}
	
	/**
	 * The flow flag picks the window title and is passed on to GraphView.
	 */
	private void viewStateChar(StateChar stch, boolean flow) 
														throws StateCharGenerationException {
		
		if (stch == null) {
			MessageDialog.openWarning(getShell(), "No State Char", "A StateChar needs to be generated first.");
			return;
		}	
		GraphView gview = new GraphView(getShell(), 
 				     flow ? "StateChar generated from use case flow" : "StateChar generated from operation effects", SWT.NONE,
					 GVWIDTH, GVHEIGHT, stch, flow);
		gview.open();			
	}
		
		
	/**
	 * Shows the state graph's toString output in a read-only, wrapping text dialog.
	 */
	public void doViewStateGraph() {
		if (currentProject_ == null)
			return ;
		StateGraph stg = currentProject_.getStateGraph();
		if (stg == null) {
			MessageDialog.openWarning(getShell(), "No State Graph", 
					"No StateGraph to view. A StateGraph needs to be generated first.");
			return ;
		}
		TextViewDialog rs = new TextViewDialog(getShell(), stg.toString(), SWT.READ_ONLY | SWT.WRAP) ;
		rs.open();		
	}	
	
	/**
	 * Writes the effects-based statechart to a user-chosen file in Graphviz dot format under the
	 * graph name "effect_based_state_chart".
	 */
	public void doDotExportStateChart() {
		if (currentProject_ == null)
			return ; 
		StateGraph stg = currentProject_.getStateGraph();
		if (stg == null) {
			MessageDialog.openWarning(getShell(), "No State Graph", 
					"No StateChart to export. A StateChart needs to be generated first.");
			return ;			
		}
		FileWriter fw = null;
		try {
			StateChar stch = stg.getStateChar();
			if (stch == null) {
				MessageDialog.openWarning(getShell(), "No State Char", 
										          "A StateChar needs to be generated first.");
				return;
			}
			// The user picks the target file here, after the chart has been built, so no file is
			// chosen when generation fails. A cancelled choice exports nothing.
			File file = doSaveAsDialog();
			if (file == null)
				return;
			fw = new FileWriter(file) ;
			stch.dotExportStateChart("effect_based_state_chart", fw, false);
			fw.flush();
		} catch (StateCharGenerationException e) {
			conflictingTransitionsErrorMessage(e);
		} catch (IOException e) {
			MessageDialog.openWarning(getShell(), "Unable to export", "Unable to export StateChart in Graphviz dot.");
			return ;			
		} finally {
			if (fw != null) {
				try {
					fw.close();
				} catch (IOException e) {
				}
			}
		}
	}
		
			
    /**
     * Shows the application name and VERSION in an information box.
     */
    private void doShowAbout() {
   		StringBuffer sb = new StringBuffer();
   		sb.append("Use Case Editor " + VERSION + "\n\n"); 
   		sb.append("© Copyright Alex Sample 2003 - 2006\n"); 
   		sb.append(" SITE, University of Ottawa\n\n");
   		MessageDialog.openInformation(getShell(),
   						"About UCEd", sb.toString());   		    	
    }
    
    /**
     * Opens the user guide in a browser embedded in the main shell. If a browser already exists
     * nothing happens, so a second request does not reload the page. An SWTError, raised when no
     * browser can be created, becomes an error dialog.
     */
    private void doShowUserGuide() {
    	try {
    		if (browser_ == null) {    			
    			browser_ = new Browser(getShell(), SWT.NONE);    	
    			browser_.addDisposeListener(new DisposeListener() {
    				public void widgetDisposed(DisposeEvent e) {
    					browser_ = null ;    					
    				}
    			});
    			browser_.setUrl(UrlLoader.load(USER_GUIDE_URL).toString());
    			// Re-lays out the shell so its FillLayout gives the new browser a share of the
    			// space.
    			getShell().layout();
    		} 
    	} catch (SWTError e){    		
    		MessageDialog.openError(getShell(), "No browser", 
    				"Unable to open help browser");
    	}
    }
    
    /**
     * Open the use case model folder.
     */
	protected abstract void doOpenUseCaseFolder();

    /**
     * Open the domain model folder.
     */
	protected abstract void doOpenDomFolder();
	
	protected abstract	void doOpenScenarioFolder();

    /**
     * Open the simulator folder.
     */
	protected abstract void doOpenSimFolder();
	
    /**
     * Reads a UML model through MMAdaptor; a null model means the read failed and returns false
     * with the project untouched. Unlike open, this leaves currentFile_ and the simulator as they
     * were, and the menus wait for the timer refresh.
     */
    public boolean ximport(File f) {
    	MModel model = MMAdaptor.readModel(f);
    	if (model == null)
    		return false ;
    	saveUnsaved();
    	setModel(MMAdaptor.extractProjectModel(model, VERSION));
    	return true;
    }
    
    /**
     * Asks for a name only while the project is unnamed. JFace's InputDialog returns null from
     * getValue on Cancel, so the name then stays unset and the save still goes ahead.
     */
    private void setProjName() {
        if (currentProject_.isUnamed()) {
        	InputDialog dialog = new InputDialog(getShell(), "Set Title",
                                         "The project name has not been set. Enter project name",
                                         null,
                                         null);
            dialog.open();
            String newName = dialog.getValue() ;
            if (newName != null)
            	currentProject_.setName(newName);
       }
    } 
       
    
    /**
     * Writes the project as XML to the given file; only a successful write clears the unsaved
     * marker.
     */
    private boolean save(File file) {
    	setProjName();
    	XmlStream stream = new XmlStream(new ProjectModelXmlConverter(VERSION), file);        
        boolean res = stream.write(currentProject_) ;
        if (res) 
        	currentProject_.setSaved();
        return res;
	}
	
    
	public boolean save() {
		return save(currentFile_) ;
	}
	
	public boolean saveAs(File saveAs) {
		// A null file, as when the dialog is cancelled, saves nothing and asks for no name.
		if (saveAs == null)
			return false;
		// currentFile_ moves to the new file only after a successful write, so a failed Save As
		// leaves later saves going to the old target.
		boolean res = save(saveAs);
		if (res)
			currentFile_ = saveAs;
		return res;
	}
    
	/**
	 * Writes an HTML page: a header titled with the project name, the project's own HTML body,
	 * then the closing tags. Any IOException returns false.
	 */
	public boolean htmlExportAs(File file) {
		if (file == null)
			return false;
		try {
			FileWriter fw = new FileWriter(file);
			setUpHtmlHeader(fw, currentProject_.getName()) ;
			if (currentProject_ != null) 
				currentProject_.htmlExport(fw);
			setUpHtmlClosing(fw);
			fw.flush();
			fw.close();
			return true ;
		} catch (IOException e) {
			return false ;
		}
	}
    
	/**
	 * Builds the same page shape for one scenario, titled with its value; the target comes from
	 * the save-as dialog, and a cancel returns false.
	 */
	public boolean exportScenarioAsHtml(AbstractScenario scenario) {
		File file = doSaveAsDialog();
		if (file == null)
			return false;
		try {
			FileWriter fw = new FileWriter(file);
			setUpHtmlHeader(fw, scenario.getValue()) ;
			scenario.htmlExport(fw);			
			setUpHtmlClosing(fw);
			fw.flush();
			fw.close();
			return true ;
		} catch (IOException e) {
			return false ;
		}
	}
		
   /**
    * Callers write the body after this and finish with setUpHtmlClosing. The title element is
    * skipped when there is no current project.
    */
   private void setUpHtmlHeader(FileWriter fw, String title) throws IOException {
	   fw.write("<HTML>\n");	
	   fw.write("<HEAD>\n");
	   if (currentProject_ != null)
		   fw.write("<TITLE>" + title + "</TITLE>\n");
	   fw.write("</HEAD>\n");
	   fw.write("<BODY>\n");
   	}
   
   private void setUpHtmlClosing(FileWriter fw) throws IOException {
	   fw.write("</BODY>\n");	
	   fw.write("</HTML>\n");
   	}

    /**
     * Offers to save, then ends the JVM; System.exit also stops the refresh timer's thread.
     */
    public void exit() {
    	saveUnsaved() ;
    	System.exit(0);
    }    
    
    /**
     * A No answer discards the changes. The result of save is not checked, so a failed save still
     * lets the caller go on.
     */
    private void saveUnsaved() {
    	if (! currentProject_.isSaved()) {
    		if (MessageDialog.openQuestion(getShell(), "Confirmation", 
    				 "The current model has not been saved do you want to save?"))
    			save();
    	}    		
    }
    
    /**
     * Overrides Composite.dispose with an empty body, so calling dispose on this object does not
     * dispose the widget.
     */
    public void dispose() {
    }
    
    /**
     * Like every listener here, treats default selection the same as plain selection by forwarding
     * widgetDefaultSelected to widgetSelected.
     */
    protected class NewListener implements SelectionListener {

		public void widgetSelected(SelectionEvent e) {
			anew();			
		}

		public void widgetDefaultSelected(SelectionEvent e) {
			widgetSelected(e);
		}
    	
    }
    
    protected class LoadProjectListener implements SelectionListener {

		public void widgetSelected(SelectionEvent e) {
			open(doOpenDialog());
		}

		public void widgetDefaultSelected(SelectionEvent e) {
			widgetSelected(e);
		}
    	
    }
    
    protected class OpenUseCaseListener implements SelectionListener {

		public void widgetSelected(SelectionEvent e) {
			doOpenUseCaseFolder();
		}

		public void widgetDefaultSelected(SelectionEvent e) {
			widgetSelected(e); 
		}
    	
    }
    
    protected class OpenDomListener implements SelectionListener {

		public void widgetSelected(SelectionEvent e) {
			doOpenDomFolder();			
		}

		public void widgetDefaultSelected(SelectionEvent e) {
			widgetSelected(e); 
		} 	
    }
    
    protected class OpenScenarioListener implements SelectionListener {

		public void widgetSelected(SelectionEvent e) {
			doOpenScenarioFolder();
		}

		public void widgetDefaultSelected(SelectionEvent e) {
			widgetSelected(e); 
		} 	
    }
    
    protected class OpenSimListener implements SelectionListener {

		public void widgetSelected(SelectionEvent e) {
			doOpenSimFolder();
		}

		public void widgetDefaultSelected(SelectionEvent e) {
			widgetSelected(e); 
		} 	
    }
    protected class ValidateDomainListener implements SelectionListener {

		public void widgetSelected(SelectionEvent e) {
			doValidateDomain();
		}

		public void widgetDefaultSelected(SelectionEvent e) {
			widgetSelected(e); 
		}
    	
    }
		
    protected class ValidateUseCaseListener implements SelectionListener {

		public void widgetSelected(SelectionEvent e) {
			doValidateUseCases() ;
		}

		public void widgetDefaultSelected(SelectionEvent e) {
			widgetSelected(e);
		}
    	
    }
    protected class ReverseCreateDomainListener implements SelectionListener {

		/**
		 * Saves straight after the wizard so the extracted changes go to currentFile_, first
		 * asking for a name if the project is unnamed.
		 */
		public void widgetSelected(SelectionEvent e) {
			doCreateReverseDomain() ;
			save();
		}

		public void widgetDefaultSelected(SelectionEvent e) {
			widgetSelected(e);
		}
    	
    }
		
    protected class XMImportListener implements SelectionListener {

		public void widgetSelected(SelectionEvent e) {
			// Uses the same open dialog as Load; a null result skips the import.
			File f = doOpenDialog();
			if (f != null) 
				ximport(f);
		}

		public void widgetDefaultSelected(SelectionEvent e) {
			widgetSelected(e);
		}
    	
    }
    
    protected class SaveListener implements SelectionListener {

		public void widgetSelected(SelectionEvent e) {
			save();
		}

		public void widgetDefaultSelected(SelectionEvent e) {
			widgetSelected(e);
		}
    	
    }
    
    protected class SaveAsListener implements SelectionListener {

		public void widgetSelected(SelectionEvent e) {
			 saveAs(doSaveAsDialog()) ;
		}

		public void widgetDefaultSelected(SelectionEvent e) {
			widgetSelected(e);
		}
    	
    }
    
    protected class HtmlExportListener implements SelectionListener {

		public void widgetSelected(SelectionEvent e) {
			 htmlExportAs(doSaveAsDialog()) ;
		}

		public void widgetDefaultSelected(SelectionEvent e) {
			widgetSelected(e);
		}
    	
    }
    
    protected class SetInitialStateListener implements SelectionListener {

		public void widgetSelected(SelectionEvent e) {
			setInitialState();
		}

		public void widgetDefaultSelected(SelectionEvent e) {
			widgetSelected(e);
		}
    	
    }
    
    /**
     * Takes the statechart built from operation effects; a generation conflict shows the conflict
     * report. The chooser lists its states, and the chosen index becomes the initial state; Cancel
     * leaves the initial state as it was.
     */
    private void setInitialState() {
    	if (currentProject_ == null) {
			MessageDialog.openInformation(getShell(), 
					"No Project", "No Project is currently loaded");
			return ;
		}
    	StateChar stg ;
		try {
			stg = currentProject_.getStateChar();
		} catch (StateCharGenerationException e) {
			conflictingTransitionsErrorMessage(e);
			return ;
		}
		if (stg == null) {
			MessageDialog.openInformation(getShell(), 
					"No State Graph", "No State Graph is currently loaded");
			return ;
		}	
		ListChooserDialog ch = new ListChooserDialog(stg.getSCStates(), 
 												     "Select initial state", 
 												     "Select an initial state");
		if (ch.open() == Window.CANCEL)
			return ;
		stg.setInitialStateToIndex(ch.getSelection());	
    }
    
	
	/**
	 * Builds a report from the conflicting links carried by the exception and the rules the
	 * operation effects must meet, then shows it in a read-only, wrapping text dialog.
	 */
	private void conflictingTransitionsErrorMessage(StateCharGenerationException e) {
	    String error = "I am unable to generate a StateChar for this Use Case model based on Domain operation.\n" + 
	    				   "Conflicting transitions are possible from a same state.\n" + 
	                       e.getConflictingLinks() +
	                       "Ensure that:\n" + 
	                       "   (1) triggers and reactions are not possibles from a same state, \n" +
	                       "   (2) only one reaction is possible from a state, \n" + 
						   "   (3) no state allows both guarded and unguarded transition.\n" ;
				    error += "Consult the Detailed State Graph for more details.\n" ;
		error += "Correction of this error involves the specification of operation effects such that the above conflict is avoided." ;					    
		
		TextViewDialog rs = new TextViewDialog(getShell(), error, SWT.READ_ONLY | SWT.WRAP) ;
 		rs.open();
	}
    
    protected class StartSimulationListener implements SelectionListener {

		public void widgetSelected(SelectionEvent e) {
			startSimulation();
		}

		public void widgetDefaultSelected(SelectionEvent e) {
			widgetSelected(e);
		}
    	
    }
    
    /**
     * Needs a project and a state graph, and otherwise explains what is missing in an information
     * box. The simulator receives the whole project.
     */
    private void startSimulation() {
    	if (currentProject_ == null) {
			MessageDialog.openInformation(getShell(), 
					"No Project", "No Project is currently loaded");
			return ;
		}
		StateGraph stg = currentProject_.getStateGraph();
		if (stg == null) {
			MessageDialog.openInformation(getShell(), 
					"No State Graph", "No State Graph is currently loaded");
			return ;
		}
		simulator_.startSimulation(currentProject_);
    }
    
    /**
     * Flow simulation uses the given use case's own statechart, which must have been generated
     * from its flow first.
     */
    public void simulate(NormalUseCase usecase) {
    	StateChar schar = usecase.getStateChar();
		if (schar == null) {
			MessageDialog.openInformation(getShell(), 
			"No State Graph", "Unable to simulate use case. A Statechart needs to be generated first.");
				return ;
		}
		simulator_.startUseCaseSimulation(currentProject_, schar);
    }
    
    protected class ViewSimulationHistoryListener implements SelectionListener {

		public void widgetSelected(SelectionEvent e) {
			viewSimulationHistory();
		}

		public void widgetDefaultSelected(SelectionEvent e) {
			widgetSelected(e);
		}
    	
    }
    
    /**
     * Opens a scenario viewer on the project's simulation history; like startSimulation, it
     * requires a state graph.
     */
    private void viewSimulationHistory() {
    	if (currentProject_ == null) {
			MessageDialog.openInformation(getShell(), 
					"No Project", "No Project is currently loaded");
			return ;
		}
		StateGraph stg = currentProject_.getStateGraph();
		if (stg == null) {
			MessageDialog.openInformation(getShell(), 
					"No State Graph", "No State Graph is currently loaded");
			return ;
		}
		new ScenarioViewer(this, currentProject_.getSimulationHistory()).open();        	
    }
    
    /**
     * One class serves both the per-use-case items and the "All Use Cases" item. The no-argument
     * constructor sets all and leaves useCase_ null, and widgetSelected branches on that flag.
     */
    protected class GenerateStateModelListener implements SelectionListener {
    	
    	UseCase useCase_ ;
    	
    	boolean all = false ;
    	
    	public GenerateStateModelListener(UseCase uc) {
    		useCase_ = uc ;
    	}
    	
    	public GenerateStateModelListener() {
    		this(null) ;
    		all = true ;
    	}

		public void widgetSelected(SelectionEvent e) {
			if (all)
				doGenerateAll();
			else
				doGenerate(useCase_);
		}

		public void widgetDefaultSelected(SelectionEvent e) {
			widgetSelected(e);
		}
    	
    }
    
    /**
     * Same two-constructor scheme as GenerateStateModelListener, dispatching to the flow-based
     * generation methods instead.
     */
    protected class GenerateFlowStateModelListener implements SelectionListener {
    	
    	UseCase useCase_ ;
    	
    	boolean all = false ;
    	
    	public GenerateFlowStateModelListener(UseCase uc) {
    		useCase_ = uc ;
    	}
    	
    	public GenerateFlowStateModelListener() {
    		this(null) ;
    		all = true ;
    	}

		public void widgetSelected(SelectionEvent e) {
			if (all)
				doGenerateFlowAll();
			else
				doGenerateFlow(useCase_);
		}

		public void widgetDefaultSelected(SelectionEvent e) {
			widgetSelected(e);
		}
    	
    }
    
    /**
     * Binds one use case to its menu item; the cast in widgetSelected requires that use case to be
     * a NormalUseCase.
     */
    protected class ViewFlowStateModelListener implements SelectionListener {
    	
    	UseCase useCase_ ;
    	
    	public ViewFlowStateModelListener(UseCase uc) {
    		useCase_ = uc ;
    	}
    	
		public void widgetSelected(SelectionEvent e) {
			doViewFlowStateChart((NormalUseCase) useCase_);
		}

		public void widgetDefaultSelected(SelectionEvent e) {
			widgetSelected(e);
		}
    	
    }
    
    
    /**
     * Binds one use case to its simulation item; the cast in widgetSelected requires a
     * NormalUseCase.
     */
    protected class SimFlowStateModelListener implements SelectionListener {
    	
    	UseCase useCase_ ;
    	
    	public SimFlowStateModelListener(UseCase uc) {
    		useCase_ = uc ;
    	}
    	
		public void widgetSelected(SelectionEvent e) {
			simulate((NormalUseCase) useCase_);
		}

		public void widgetDefaultSelected(SelectionEvent e) {
			widgetSelected(e);
		}
    	
    }
    
    protected class ResetStateMachineListener implements SelectionListener {
    	
    	public ResetStateMachineListener() {
    		
    	}

		public void widgetSelected(SelectionEvent e) {
			resetStateMachine();
		}

		public void widgetDefaultSelected(SelectionEvent e) {
			widgetSelected(e);
		}
    	
    }
    
    /**
     * Delegates to the project to reset its state graph; nothing on screen is refreshed here.
     */
    private void resetStateMachine() {
    	if (currentProject_ == null)
    		return ;
    	currentProject_.resetSTG();	
    }
    
    protected class ViewStateChartListener implements SelectionListener {
    	
		public void widgetSelected(SelectionEvent e) {
			doViewStateChart();
		}

		public void widgetDefaultSelected(SelectionEvent e) {
			widgetSelected(e);
		}
    	
    }
    
    protected class ViewStateGraphListener implements SelectionListener {
    	
		public void widgetSelected(SelectionEvent e) {
			doViewStateGraph();
		}

		public void widgetDefaultSelected(SelectionEvent e) {
			widgetSelected(e);
		}
    	
    }

  protected class DotExportStateChartListener implements SelectionListener {
    	
		public void widgetSelected(SelectionEvent e) {
			doDotExportStateChart();
		}

		public void widgetDefaultSelected(SelectionEvent e) {
			widgetSelected(e);
		}
    	
    }
    protected class UserGuideListener implements SelectionListener {
    	
    	
    	public UserGuideListener() {
    		
    	}

		public void widgetSelected(SelectionEvent e) {
			doShowUserGuide();
		}

		public void widgetDefaultSelected(SelectionEvent e) {
			widgetSelected(e);
		}
    	
    }
    
    protected class AboutListener implements SelectionListener {

		public void widgetSelected(SelectionEvent e) {
			doShowAbout();
		}

		public void widgetDefaultSelected(SelectionEvent e) {
			widgetSelected(e);
		}
    	
    }
    
    protected class ExitListener implements SelectionListener {

		public void widgetSelected(SelectionEvent e) {
			exit();
		}

		public void widgetDefaultSelected(SelectionEvent e) {
			widgetSelected(e);
		}
    	
    }
            
    /**
     * Runs on the Timer thread, where SWT throws on any widget access, so it queues
     * DisplayProjectName through asyncExec to run later on the UI thread. Every five seconds that
     * updates the title and rebuilds all four use case menus, which is how use cases added in the
     * editors reach the menus.
     */
    class UpdateProjectName extends TimerTask {
    	
    	public void run() {    		
    		getDisplay().asyncExec(new DisplayProjectName());
    	}
    	
        class DisplayProjectName implements Runnable {

    		public void run() {
    			setProjectName(); 
    			refreshUseCaseChoices();
        	}
    	}    	
    } 

	/**
	 * @return Returns the parent_.
	 */
	public Shell getParent_() {
		return parent_;
	}
	
 }
