/*
 * Provides the SWT editor area for a use case model. It builds a tree output area over a
 * UseCaseModelEditor, loads and saves the model as XML, imports it from a model file through
 * MMAdaptor, and shows a context menu whose entries depend on the kind of block clicked. Editing
 * actions go to the output area, which passes them to the editor. The line number that comes back
 * is shown or refreshed, and then folder_ is told through commandPerformed. State machine work is
 * handed to folder_ cast to UseCaseTab. Block selections are passed on to the registered
 * UCSelectionListener objects.
 */
package uced.ui.swt;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import javax.swing.event.EventListenerList;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;

import ru.novosoft.uml.model_management.MModel;

import uced.io.MMAdaptor;
import uced.io.UseCaseModelXmlConverter;
import uced.usecase.ExtendRelation;
import uced.usecase.ExtendUseCase;
import uced.usecase.NormalUseCase;
import uced.usecase.UseCaseModel;
import uced.usecase.UseCaseModelBlock;
import uced.usecase.UseCaseModelEditor;
import uced.util.Block;
import uced.util.Debug;
import uced.util.ModelDescription;
import uced.util.events.UCSelectionEvent;
import uced.util.events.UCSelectionListener;
import uced.util.xml.XmlStream;

public class UseCaseModelEditorArea extends EditorArea
{

    
  /**
   * createMenuFor attaches this handler only to NormalUseCase blocks, so the cast in
   * widgetSelected holds for every instance that method creates; the same holds for the other
   * state machine handlers below.
   */
  public class SimulateStateMachineListener extends BlockOperationListener 
     implements SelectionListener {
        public SimulateStateMachineListener(Block blk) {
            super(blk);
        }
    
        public void widgetSelected(SelectionEvent evt) {
            simulate((NormalUseCase)block_);
        }
    }
  
  public class ExportDotGlobalStateMachineListener extends BlockOperationListener 
     implements SelectionListener {
        public ExportDotGlobalStateMachineListener(Block blk) {
            super(blk);
        }
    
        public void widgetSelected(SelectionEvent evt) {
        	dotExportGlobalStateMachine((NormalUseCase) block_);
        }
    }
  
  public class ExportDotStateMachineListener extends BlockOperationListener 
     implements SelectionListener {
        public ExportDotStateMachineListener(Block blk) {
            super(blk);
        }
    
        public void widgetSelected(SelectionEvent evt) {
        	dotExportStateMachine((NormalUseCase) block_);
        }
    }
  public class ViewStateMachineListener extends BlockOperationListener 
     implements SelectionListener
  {

    public ViewStateMachineListener(Block blk)
    {
      super(blk);
    }

    public void widgetSelected(SelectionEvent evt)
    {
      viewStateMachine((NormalUseCase)block_);
    }
  }

  public class GenerateStateMachineListener extends BlockOperationListener 
     implements SelectionListener
  {

    public GenerateStateMachineListener(Block blk)
    {
      super(blk);
    }

     public void widgetSelected(SelectionEvent evt) 
    	   {
    	      generateStateMachine((NormalUseCase) block_);
    	    }
	    }

    	 /**
    	  * The bound block is ignored here, because the action regenerates the state machines of
    	  * all flows rather than only those of this block.
    	  */
    	 public class GenerateAllStateMachineListener extends BlockOperationListener
    	     implements SelectionListener
    	  {

    	    public GenerateAllStateMachineListener(Block blk)
    	    {
    	      super(blk);
    	    }

    	    public void widgetSelected(SelectionEvent evt)
    	    {
    	      generateAllFlowStateMachines();
    	    }

  }

  
  

  /**
   * Binds a block to one relation-adding action; createMenuFor passes it to addSelectionListener,
   * so it serves as an SWT selection listener through BlockOperationListener.
   */
  public class AddPrecedeRelationListener extends BlockOperationListener
  {

    public AddPrecedeRelationListener(Block blk)
    {
      super(blk);
    }

    public void widgetSelected(SelectionEvent evt)
    {
      addPrecedeRelation(block_);
    }
    
  }
  
  
  
  
  private class AddExtendRelationConditionListener extends BlockOperationListener
  {

    public AddExtendRelationConditionListener(Block blk)
    {
      super(blk);
    }

    public void widgetSelected(SelectionEvent evt)
    {
      addExtendRelationCondition(block_);
    }
    
  }
  
  
  private class AddExtendRelationListener extends BlockOperationListener
  {

    public AddExtendRelationListener(Block blk)
    {
      super(blk);
    }

    public void widgetSelected(SelectionEvent evt)
    {
      addExtendRelation(block_);
    }
    
  }

  private class AddIncludeRelationListener extends BlockOperationListener
  {

    public AddIncludeRelationListener(Block blk)
    {
      super(blk);
    }

    public void widgetSelected(SelectionEvent evt)
    {
      addIncludeRelation(block_);
    }
    
  }

  /**
   * init runs only after the super constructor has finished building the base area.
   */
  public UseCaseModelEditorArea(Composite c)
  {
    super(c);
    init();
  }

  /**
   * This method and the next two only delegate; they depend on folder_ being a UseCaseTab,
   * otherwise the cast throws ClassCastException.
   */
  public void simulate(NormalUseCase ucase)
  {
  	((UseCaseTab)folder_).simulate(ucase);
  }
  
  public void generateStateMachine(NormalUseCase ucase)
  {
  	((UseCaseTab)folder_).generateStateMachineOf(ucase);
  }
  
  public void generateAllFlowStateMachines() {
	  	((UseCaseTab)folder_).generateAllFlowStateMachines();
  }

  /**
   * Export is refused with an error dialog while getStateChar is null. A cancelled save dialog
   * (null file) returns quietly. Write errors show a dialog, and the finally block still closes
   * the writer, ignoring a failing close, so a partly written file can be left behind.
   */
  public void dotExportStateMachine(NormalUseCase ucase) {
	  if (ucase.getStateChar() == null) {
			MessageDialog.openError(this.getShell(), "Unable to export", 
	    			"Unable to export StateChart in Graphviz dot." +
	    			" A Statechart needs to be generated first.");   
	    	return;
	    }
	  
	  File f = FileItemDialog.doSaveAsDialog(this.getShell());
	  if (f == null)
		  return;
      FileWriter fw = null;
      try {
    	  fw = new FileWriter(f);
    	  ucase.dotExportStateChart(fw);
    	  fw.flush();
      }
      catch (IOException e) {
    	  MessageDialog.openError(this.getShell(), "Unable to export", 
    			  "Unable to export StateChart in Graphviz dot: " + e.getMessage());
      }
      finally {
    	  if (fw != null) {
    		  try { fw.close(); } catch (IOException e) {}
    	  }
      }
  }
  
  /**
   * Follows the same guard, cancel, error and close steps as dotExportStateMachine, but writes the
   * combined chart through dotExportCombinedStateChart.
   */
  public void dotExportGlobalStateMachine(NormalUseCase ucase) {
	  
	  if (ucase.getStateChar() == null) {
			MessageDialog.openError(this.getShell(), "Unable to export", 
	    			"Unable to export Combined StateChart in Graphviz dot." +
	    			" A Combined Statechart needs to be generated first.");   
	    	return;
	    }	  
	  File f = FileItemDialog.doSaveAsDialog(this.getShell());
	  if (f == null)
		  return;
     FileWriter fw = null;
     try {
   	  fw = new FileWriter(f);
   	  ucase.dotExportCombinedStateChart(fw);
   	  fw.flush();
     }
     catch (IOException e) {
   	  MessageDialog.openError(this.getShell(), "Unable to export", 
   			  "Unable to export Combined StateChart in Graphviz dot: " + e.getMessage());
     }
     finally {
   	  if (fw != null) {
   		  try { fw.close(); } catch (IOException e) {}
   	  }
     }
 }
	  

  private void viewStateMachine(NormalUseCase ucase)
  {
    ((UseCaseTab)folder_).viewStateMachine(ucase);
  }
  
  private void init()
  {
    showLineHighlight(1);
  }

  /**
   * The output area starts with a fresh empty editor and a label provider with a null base URL.
   * FILL alignment plus grabbing spare space on both axes makes it take all the room its grid cell
   * offers.
   */
  protected void buildOutputArea(EditorArea parent)
  {
    outputArea_ = new UseCaseModelOutputArea
      (
         parent 
       , UseCaseModelEditor.createNewEditor()
       , TreeLabelProvider.createLabelProviderRootedAt(null)
       );

    GridData layoutData = new GridData();
    layoutData.grabExcessHorizontalSpace = true;
    layoutData.grabExcessVerticalSpace   = true;
    layoutData.horizontalAlignment       = GridData.FILL;
    layoutData.verticalAlignment         = GridData.FILL;

    ((Control)outputArea_).setLayoutData(layoutData);
  }
  
  /**
   * Replaces the current editor with a new empty model editor.
   */
  public void anew()
  {
    setEditor(UseCaseModelEditor.createNewEditor());
  }
  
  /**
   * On a failed read, this returns false and leaves the current editor and model untouched. Only a
   * successful read swaps in an editor for the loaded model.
   */
  public boolean open(File f)
  {
    XmlStream stream = new XmlStream(new UseCaseModelXmlConverter(), f);
    if(stream.read()) {
      setEditor(UseCaseModelEditor.createEditorFor((UseCaseModel)stream.getObject()));
      return true;
    }
    return false;
  }

  /**
   * Writes the current editor's model with the same XML converter open uses, so a saved file can
   * be read back by open; the result of write is returned unchanged.
   */
  public boolean save(File f)
  {
    XmlStream stream = new XmlStream(new UseCaseModelXmlConverter(), f);
    return stream.write(getUseCaseModel());
  }

  /**
   * Assumes the current editor is a UseCaseModelEditor, which every setEditor call in this class
   * supplies.
   */
  private UseCaseModel getUseCaseModel()
  {
    return ((UseCaseModelEditor)getEditor()).getUseCaseModel();
  }  

  /**
   * A null file or a model that MMAdaptor cannot read (null result) gives false and keeps the
   * current editor. Otherwise the use case part is extracted and placed in a new editor.
   */
  public boolean ximport(File f) 
  {
      if (f == null)
        return false;
    MModel model = MMAdaptor.readModel(f);
    if (model == null) return false;
    setEditor
      (
        UseCaseModelEditor.createEditorFor
          (MMAdaptor.extractUseCaseModel(model) 
          )
      );

    return true;
  }
  
  /**
   * The block must be a UseCaseModelBlock, or the cast throws before any listener is called.
   */
  public void notifySelected(Block b)
  { 
    fireUCSelectionEvent(
      new UCSelectionEvent(this,(UseCaseModelBlock)b));
  }

  /**
   * The Swing EventListenerList is used here only as a typed listener registry and has no Swing UI
   * tied to it.
   */
  protected EventListenerList ucSelectedEventListeners = 
    new EventListenerList();

  public void addUcSelectedEventListener(UCSelectionListener l)
  {
    ucSelectedEventListeners.add(UCSelectionListener.class, l);
  }  

  public void removeUcSelectedEventListener(UCSelectionListener l)
  {
    ucSelectedEventListeners.remove(UCSelectionListener.class, l);
  }

  /**
   * getListenerList returns a flat array of class and listener pairs. For two listeners it is
   * [UCSelectionListener.class, l1, UCSelectionListener.class, l2]: i = 0 and i = 2 match, so l1
   * and then l2 are called at i + 1, in the order they were added.
   */
  protected void fireUCSelectionEvent(UCSelectionEvent aEvent) 
  {
    Object[] listeners = ucSelectedEventListeners.getListenerList();
    int numListeners = listeners.length;
    for (int i = 0; i < numListeners; i++) {
      if (listeners[i]==UCSelectionListener.class) {
        ((UCSelectionListener)listeners[i+1]).useCaseSelected(aEvent);
      }
    }
  }    
  
  /**
   * The description must really be a UseCaseModel, or the cast throws.
   */
  public void createEditorFor(ModelDescription ucModel_)
  {
    setEditor
      (
        UseCaseModelEditor.createEditorFor((UseCaseModel)ucModel_)
      );
  }

  /**
   * A new popup is built on every call. The three creation entries always appear; with a null
   * block every instanceof test fails, so only those three are shown.
   */
  public void createMenuFor(Block n) {
		Menu p = createPopup();
		createMenuItem(p, "New Normal Use Case").addSelectionListener(
				new SelectionListener() {
					public void widgetSelected(SelectionEvent event) {
						addNormalUseCase();
					}

					// A default selection, such as pressing Enter, does the same as a normal
					// selection; the other two anonymous listeners follow the same rule.
					public void widgetDefaultSelected(SelectionEvent event) {
						widgetSelected(event);
					}
				});

		createMenuItem(p, "New Extension Use Case").addSelectionListener(
				new SelectionListener() {
					public void widgetSelected(SelectionEvent event) {
						addExtendUseCase();
					}

					public void widgetDefaultSelected(SelectionEvent event) {
						widgetSelected(event);
					}
				});

		createMenuItem(p, "New Actor").addSelectionListener(
				new SelectionListener() {
					public void widgetSelected(SelectionEvent event) {
						addActor();
					}

					public void widgetDefaultSelected(SelectionEvent event) {
						widgetSelected(event);
					}
				});

		// Use cases get include and precede actions, plus a cascading State Machine submenu for
		// generation, viewing, simulation and dot export.
		if (n instanceof NormalUseCase) {
			new MenuItem(p, SWT.SEPARATOR);

			createMenuItem(
					p,
					new StringBuilder("Add Include Relation to  ").append(
							Debug.getClassName(n)).toString())
					.addSelectionListener(new AddIncludeRelationListener(n));

			createMenuItem(
					p,
					new StringBuilder("Add Precede Relation to  ").append(
							Debug.getClassName(n)).toString())
					.addSelectionListener(new AddPrecedeRelationListener(n));

			new MenuItem(p, SWT.SEPARATOR);

			// A CASCADE item shows a submenu only once a Menu created with the item as parent is
			// attached with setMenu.
			MenuItem scmenu = new MenuItem(p, SWT.CASCADE);
			scmenu.setText("State Machine");

			Menu schmenu = new Menu(scmenu);
			scmenu.setMenu(schmenu);

			createMenuItem(
					schmenu,
					new StringBuilder("(Re)Generate Control Flow State Machine for ")
							.append(((NormalUseCase) n).getName())
							.toString())
					.addSelectionListener(new GenerateStateMachineListener(n));
			
			 // regenerate all
			  createMenuItem(schmenu,
			    "(Re)Generate Control Flow State Machine(s) for all Use Cases")
			    .addSelectionListener(new GenerateAllStateMachineListener(n));

			new MenuItem(schmenu, SWT.SEPARATOR);

			createMenuItem(
					schmenu,
					"View State Machine  ")
					.addSelectionListener(new ViewStateMachineListener(n));
			
			new MenuItem(schmenu, SWT.SEPARATOR);

			createMenuItem(
					schmenu,
					new StringBuilder("Simulate Use Case ")
							.append(((NormalUseCase) n).getName())
							.toString())
					.addSelectionListener(new SimulateStateMachineListener(n));
			
			new MenuItem(schmenu, SWT.SEPARATOR);
			createMenuItem(
					schmenu,
					"Export State Machine in Graphviz dot format "	)
					.addSelectionListener(new ExportDotStateMachineListener(n));
			
			createMenuItem(
					schmenu,
					"Export Global State Machine in Graphviz dot format "	)
					.addSelectionListener(new ExportDotGlobalStateMachineListener(n));
		}

		// Extension use cases get include and extend actions.
		if (n instanceof ExtendUseCase) {
			new MenuItem(p, SWT.SEPARATOR);

			createMenuItem(
					p,
					new StringBuilder("Add Include Relation to  ").append(
							Debug.getClassName(n)).toString())
					.addSelectionListener(new AddIncludeRelationListener(n));

			createMenuItem(
					p,
					new StringBuilder("Add Extend Relation to  ").append(
							Debug.getClassName(n)).toString())
					.addSelectionListener(new AddExtendRelationListener(n));

		}

		// Extend relations get only the condition action.
		if (n instanceof ExtendRelation) {
			new MenuItem(p, SWT.SEPARATOR);

			createMenuItem(
					p,
					new StringBuilder("Add Extend Relation Condition to  ")
							.append(Debug.getClassName(n)).toString())
					.addSelectionListener(
							new AddExtendRelationConditionListener(n));
		}

		// Delete, replace, copy, paste, undo and redo need a target block, so they appear only
		// when one was clicked.
		if (n != null) {
			new MenuItem(p, SWT.SEPARATOR);
			createDeleteReplaceMenu(n, p);
			new MenuItem(p, SWT.SEPARATOR);
			createCopyPasteMenu(p);
			new MenuItem(p, SWT.SEPARATOR);
			createUndoRedoMenu(p);
		}

		// The popup appears only when made visible, after all its items exist.
		p.setVisible(true);
	}

  /**
   * The editor returns the line of the new element, which doShowLine brings into view; folder_ is
   * then told a command was performed. addExtendUseCase and addActor follow the same pattern.
   */
  private void addNormalUseCase()
  {
    doShowLine(
      ((UseCaseModelOutputArea)outputArea_).addNormalUseCase());
    folder_.commandPerformed(this);
  }

  private void addExtendUseCase()
  {
    doShowLine(
      ((UseCaseModelOutputArea)outputArea_).addExtendUseCase());
    folder_.commandPerformed(this);
  }

  private void addActor()
  {
    doShowLine(
      ((UseCaseModelOutputArea)outputArea_).addActor());
    folder_.commandPerformed(this);
  }

  /**
   * The relation actions insert relative to the given block and refresh the returned line with
   * refreshLine instead of showing it; the cast requires a UseCaseModelBlock.
   */
  private void addExtendRelationCondition(Block n)
  {
    refreshLine(
      ((UseCaseModelOutputArea)outputArea_).addExtendRelationConditionAfter(
        (UseCaseModelBlock)n));
    folder_.commandPerformed(this);
  }

  private void addExtendRelation(Block n)
  {
    refreshLine(
      ((UseCaseModelOutputArea)outputArea_).addExtendRelationAfter(
        (UseCaseModelBlock)n));
    folder_.commandPerformed(this);
  }

  private void addIncludeRelation(Block n)
  {
    refreshLine(
      ((UseCaseModelOutputArea)outputArea_).addIncludeRelationAfter(
        (UseCaseModelBlock)n));
    folder_.commandPerformed(this);
  }
  
  private void addPrecedeRelation(Block n)
  {
    refreshLine(
      ((UseCaseModelOutputArea)outputArea_).addPrecedeRelationAfter(
        (UseCaseModelBlock)n));
    folder_.commandPerformed(this);
  }
  
}
