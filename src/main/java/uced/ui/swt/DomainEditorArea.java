package uced.ui.swt;

import java.io.File;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;

import ru.novosoft.uml.model_management.MModel;

import uced.domain.Aggregation;
import uced.domain.Attribute;
import uced.domain.Concept;
import uced.domain.Domain;
import uced.domain.DomainBlock;
import uced.domain.DomainEditor;
import uced.domain.Operation;
import uced.domain.OperationSet;
import uced.domain.PossibleValueSet;
import uced.domain.SystemConcept;
import uced.io.DomainXmlConverter;
import uced.io.MMAdaptor;
import uced.project.ProjectModel;
import uced.util.Block;
import uced.util.Debug;
import uced.util.ModelDescription;
import uced.util.Vector;
import uced.util.xml.XmlStream;

/**
 * Editor area for a domain model. getDomain and every menu action cast the editor to DomainEditor
 * and the output area to DomainOutputArea, so only those kinds may be installed here.
 */
public class DomainEditorArea extends EditorArea
{
    protected Vector commands = new Vector();
    /**
	 * Constructor for DomainEditorArea.
	 */
    public DomainEditorArea(Composite parent)
    {
        super(parent);
        init();
    }
    private void init()
    {
        showLineHighlight(1);
    }
    /**
	 * @see uced.ui.swt.EditorArea#buildOutputArea(EditorArea)
	 */
    protected void buildOutputArea(EditorArea parent)
    {
        // The output area starts on a fresh editor from createNewEditor. anew, open, ximport and
        // createEditorFor later replace it through setEditor.
        outputArea_ = new DomainOutputArea(parent,
            DomainEditor.createNewEditor(),
            TreeLabelProvider.createLabelProviderRootedAt(null));
        // Fills in both directions and takes spare space, so the tree grows with the area.
        GridData layoutData = new GridData();
        layoutData.grabExcessHorizontalSpace = true;
        layoutData.grabExcessVerticalSpace = true;
        layoutData.horizontalAlignment = GridData.FILL;
        layoutData.verticalAlignment = GridData.FILL;
        ((Control) outputArea_).setLayoutData(layoutData);
    }
    /**
	 * @see uced.ui.swt.EditorArea#anew()
	 */
    public void anew()
    {
        setEditor(DomainEditor.createNewEditor());
    }
    /**
	 * @see uced.ui.swt.EditorArea#open(File)
	 */
    public boolean open(File f)
    {
        XmlStream stream = new XmlStream(new DomainXmlConverter(), f);
        // On a failed read the current editor is kept and false is returned. On success the
        // stream's object must be a Domain, or the cast throws ClassCastException.
        if (stream.read()) {
            setEditor(DomainEditor.createEditorFor((Domain) stream.getObject()));
            return true;
        }
        return false;
    }
    /**
	 * @see uced.ui.swt.EditorArea#save(File)
	 */
    public boolean save(File fname)
    {
        XmlStream stream = new XmlStream(new DomainXmlConverter(), fname);
        // Saves whatever domain the current editor holds; the result is whatever the stream's
        // write reports.
        return stream.write(getDomain());
    }
    public Domain getDomain()
    {
        // Throws ClassCastException if the current editor is not a DomainEditor.
        return ((DomainEditor) getEditor()).getDomain();
    }
    /**
	 * @see uced.ui.swt.EditorArea#ximport(File)
	 */
    public boolean ximport(File f)
    {
        // Every failure path below returns false before setEditor is reached, so the current
        // editor stays untouched.
        MModel model = MMAdaptor.readModel(f);
        // A missing or unreadable file, or a parse that yields no model, counts as a failure.
        if (model == null)
            return false;
        // translate the resulting model into our terms
        ProjectModel pm = MMAdaptor.extractProjectModel(model, "");
        // Only the domain part of the extracted project model is kept; the rest is dropped.
        setEditor(DomainEditor.createEditorFor(pm.getDomain()));
        return true;
    }
    /**
	 * @see uced.ui.swt.EditorArea#notifySelected(Block)
	 */
    public void notifySelected(Block selected)
    {
    }
    /**
	 * @see uced.ui.swt.EditorArea#createEditorFor(ModelDescription)
	 */
    public void createEditorFor(ModelDescription dom)
    {
        // The description must be a Domain; any other ModelDescription throws ClassCastException.
        setEditor(DomainEditor.createEditorFor((Domain) dom));
    }
    /**
	 * @see uced.ui.swt.EditorArea#createMenuFor(Block)
	 */
    public void createMenuFor(Block block)
    {
        // A new popup is built on every request, so its items always match the block passed in.
        // The first three entries appear even when block is null.
        Menu popup = createPopup();
        createMenuItem(popup, "New SystemConcept").addSelectionListener(
            new SelectionListener() {
            public void widgetSelected(SelectionEvent event)
            {
                addSystemConcept();
            }
            // Default selection runs the same action as a normal selection; the other listeners
            // here share this pattern.
            public void widgetDefaultSelected(SelectionEvent event)
            {
                widgetSelected(event);
            }
        });
        createMenuItem(popup, "New Concept").addSelectionListener(
            new SelectionListener() {
            public void widgetSelected(SelectionEvent event)
            {
                addConcept();
            }
            public void widgetDefaultSelected(SelectionEvent event)
            {
                widgetSelected(event);
            }
        });
        createMenuItem(popup, "Add Non-Entity bound Condition")
            .addSelectionListener(new SelectionListener() {
            public void widgetSelected(SelectionEvent event)
            {
                addNonEntityCondition();
            }
            public void widgetDefaultSelected(SelectionEvent event)
            {
                widgetSelected(event);
            }
        });
        new MenuItem(popup, SWT.SEPARATOR);
        // These are separate ifs rather than else-ifs, so a block that is an instance of several
        // of these types gets every matching section. Item labels carry the name
        // Debug.getClassName returns for the block.
        if (block instanceof SystemConcept) {
            createMenuItem(popup,
                "Change "
                    + Debug.getClassName(block)
                    + " to Concept ").addSelectionListener(
                new ChangeToConceptListener(block));
            new MenuItem(popup, SWT.SEPARATOR);
            createMenuItem(popup,
                "Add Sub-concept to  " + Debug.getClassName(block))
                .addSelectionListener(new AddConceptListener(block));
            createMenuItem(popup,
                "Add Sub-component to  " + Debug.getClassName(block))
                .addSelectionListener(new AddAggregateListener(block));
            createMenuItem(popup,
                "Add Attribute to  " + Debug.getClassName(block))
                .addSelectionListener(new AddAttributeListener(block));
            createMenuItem(popup,
                "Add Operation set to  " + Debug.getClassName(block))
                .addSelectionListener(new AddOperationSetListener(block));
            createMenuItem(popup,
                "Add ConceptInstance to  " + Debug.getClassName(block))
                .addSelectionListener(new AddConceptInstanceListener(block));
            createMenuItem(popup,
                "Add Possible values set to  " + Debug.getClassName(block))
                .addSelectionListener(new AddPossibleValuesSetListener(block));
        }
        if (block instanceof Concept) {
            createMenuItem(popup,
                "Change "
                    + Debug.getClassName(block)
                    + " to SystemConcept ").addSelectionListener(
                new ChangeToSystemConceptListener(block));
            createMenuItem(popup,
                "Change "
                    + Debug.getClassName(block)
                    + " to Aggregation ").addSelectionListener(
                new ChangeToAggregationConceptListener(block));
            new MenuItem(popup, SWT.SEPARATOR);
            createMenuItem(popup,
                "Add Sub-concept to  " + Debug.getClassName(block))
                .addSelectionListener(new AddConceptListener(block));
            createMenuItem(popup,
                "Add Sub-component to  " + Debug.getClassName(block))
                .addSelectionListener(new AddAggregateListener(block));
            createMenuItem(popup,
                "Add Attribute to  " + Debug.getClassName(block))
                .addSelectionListener(new AddAttributeListener(block));
            createMenuItem(popup,
                "Add ConceptInstance to  " + Debug.getClassName(block))
                .addSelectionListener(new AddConceptInstanceListener(block));
            createMenuItem(popup,
                "Add Operation set to  " + Debug.getClassName(block))
                .addSelectionListener(new AddOperationSetListener(block));
            createMenuItem(popup,
                "Add Possible values set to  " + Debug.getClassName(block))
                .addSelectionListener(new AddPossibleValuesSetListener(block));
        }
        if (block instanceof Aggregation) {
            createMenuItem(popup,
                "Change "
                    + Debug.getClassName(block)
                    + " to Concept ").addSelectionListener(
                new ChangeToConceptListener(block));
            new MenuItem(popup, SWT.SEPARATOR);
            createMenuItem(popup,
                "Add Sub-component to  " + Debug.getClassName(block))
                .addSelectionListener(new AddAggregateListener(block));
            createMenuItem(popup,
                "Add Attribute to  " + Debug.getClassName(block))
                .addSelectionListener(new AddAttributeListener(block));
            createMenuItem(popup,
                "Add Operation set to  " + Debug.getClassName(block))
                .addSelectionListener(new AddOperationSetListener(block));
            createMenuItem(popup,
                "Add Possible values set to  " + Debug.getClassName(block))
                .addSelectionListener(new AddPossibleValuesSetListener(block));
        }
        if (block instanceof Attribute) {
            createMenuItem(popup,
                "Add Possible values set to  " + Debug.getClassName(block))
                .addSelectionListener(new AddPossibleValuesSetListener(block));
        }
        if (block instanceof OperationSet) {
            createMenuItem(popup,
                "Add Operation to  " + Debug.getClassName(block))
                .addSelectionListener(new AddOperationListener(block));
        }
        if (block instanceof PossibleValueSet) {
            createMenuItem(popup,
                "Add PossibleValue to  " + Debug.getClassName(block))
                .addSelectionListener(new AddPossibleValueListener(block));
        }
        if (block instanceof Operation) {
            createMenuItem(popup,
                "Add Pre-Condition to  " + Debug.getClassName(block))
                .addSelectionListener(new AddPreConditionListener(block));
            createMenuItem(popup,
                "Add Added-Condition to  " + Debug.getClassName(block))
                .addSelectionListener(new AddAddedConditionListener(block));
            createMenuItem(popup,
                "Add Withdrawn-Condition to  " + Debug.getClassName(block))
                .addSelectionListener(
                new AddWithdrawnConditionListener(block));
        }
        // Delete/replace, copy/paste and undo/redo need a block to act on, so they are added only
        // when one was passed.
        if (block != null) {
            new MenuItem(popup, SWT.SEPARATOR);
            createDeleteReplaceMenu(block, popup);
            new MenuItem(popup, SWT.SEPARATOR);
            createCopyPasteMenu(popup);
            new MenuItem(popup, SWT.SEPARATOR);
            createUndoRedoMenu(popup);
        }
        // Only shows the menu. The actions run later from the listeners, on the block captured
        // when the menu was built.
        popup.setVisible(true);
    }
    /**
     * Shows the line of the newly added item, then tells the folder a command was done. Every menu
     * action here keeps that order: change the output area first, notify second.
     */
    protected void addNonEntityCondition()
    {
        doShowLine(((DomainOutputArea) outputArea_).addNonEntityCondition());
        folder_.commandPerformed(this);
    }
    private void addSystemConcept()
    {
        doShowLine(((DomainOutputArea) outputArea_).addNewSystemConcept());
        folder_.commandPerformed(this);
    }
    private void addConcept()
    {
        doShowLine(((DomainOutputArea) outputArea_).addNewConcept());
        folder_.commandPerformed(this);
    }
    /**
     * user has selected an object and want to change it to a concept
     * @param block block about to be changed (should be a system concept or aggregation)
     */
    private void changeToConcept(Block block)
    {
        // doing a menu op, so add folde refresh
        doShowLine(((DomainOutputArea) outputArea_).changeBlockToConcept((DomainBlock) block));
        // Notifies only after the change, so the folder sees the updated block. A block that is
        // not a DomainBlock throws ClassCastException at the cast, before anything changes.
        folder_.commandPerformed(this);
    }
    /**
     * user has selected an object and want to change it to an aggregation
     * @param block block about to be changed (should be a concept)
     */
    private void changeToAggregation(Block block)
    {
        // doing a menu op, so add folde refresh
        doShowLine(((DomainOutputArea) outputArea_).changeBlockToAggregation((DomainBlock) block));
        folder_.commandPerformed(this);
    }
    /**
     * user has selected an object and want to change it to a system concept
     * @param block block about to be changed (should be a concept)
     */
    private void changeToSystemConcept(Block block)
    {
        // doing a menu op, so add folde refresh
        doShowLine(((DomainOutputArea) outputArea_).changeBlockToSystemConcept((DomainBlock) block));
        folder_.commandPerformed(this);
    }
    /**
     * user has selected an object and want to add a withdrawn condition
     * @param block block about to be changed (should be an operation)
     */
    private void addWithdrawnCondition(Block block)
    {
        // doing a menu op, so add folde refresh
        refreshLine(((DomainOutputArea) outputArea_).addWithdrawnConditionAfter((DomainBlock) block));
        // The "add after" actions refresh the returned line with refreshLine, while type changes
        // and top-level adds move to it with doShowLine.
        folder_.commandPerformed(this);
    }
    /**
     * user has selected an object and want to add a precondition
     * @param block block about to be changed (should be an operation)
     */
    private void addPreCondition(Block block)
    {
        // doing a menu op, so add folde refresh
        refreshLine(((DomainOutputArea) outputArea_).addPreConditionAfter((DomainBlock) block));
        folder_.commandPerformed(this);
    }
    /**
     * user has selected an object and want to add an added condition
     * @param block block about to be changed (should be an operation)
     */
    private void addAddedCondition(Block block)
    {
        // doing a menu op, so add folde refresh
        refreshLine(((DomainOutputArea) outputArea_).addAddedConditionAfter((DomainBlock) block));
        folder_.commandPerformed(this);
    }
    /**
     * user has selected an object and want to add a possible value
     * @param block block about to be changed (should be a possible value set)
     */
    private void addPossibleValue(Block block)
    {
        // doing a menu op, so add folde refresh
        refreshLine(((DomainOutputArea) outputArea_).addPossibleValueAfter((DomainBlock) block));
        folder_.commandPerformed(this);
    }
    /**
     * user has selected an object and want to add an operation
     * @param block block about to be changed (should be an operation set)
     */
    private void addOperation(Block block)
    {
        // doing a menu op, so add folde refresh
        refreshLine(((DomainOutputArea) outputArea_).addOperationAfter((DomainBlock) block));
        folder_.commandPerformed(this);
    }
    /**
     * user has selected an object and want to add a possible values set
     * @param block block about to be changed (should be a concept, aggregation or attribute)
     */
    private void addPossibleValuesSet(Block block)
    {
        // doing a menu op, so add folde refresh
        refreshLine(((DomainOutputArea) outputArea_).addPossibleValuesSetAfter((DomainBlock) block));
        folder_.commandPerformed(this);
    }
    /**
     * user has selected an object and want to add an operation set
     * @param block block about to be changed (should be a concept or aggregation)
     */
    private void addOperationSet(Block block)
    {
        // doing a menu op, so add folde refresh
        refreshLine(((DomainOutputArea) outputArea_).addOperationSetAfter((DomainBlock) block));
        folder_.commandPerformed(this);
    }
    /**
     * user has selected an object and want to add a dependent attribute
     * @param block block about to be changed (should be a concept or aggregation)
     */
    private void addAttribute(Block block)
    {
        // doing a menu op, so add folde refresh
        refreshLine(((DomainOutputArea) outputArea_).addAttributeAfter((DomainBlock) block));
        folder_.commandPerformed(this);
    }
    /**
     * user has selected an object and want to add a concept instance
     * @param block block about to be changed (should be a concept)
     */
    private void addConceptInstance(Block block)
    {
        // doing a menu op, so add folde refresh
        refreshLine(((DomainOutputArea) outputArea_).addConceptInstanceAfter((DomainBlock) block));
        folder_.commandPerformed(this);
    }
    /**
     * user has selected an object and want to add an aggregate
     * @param block block about to be changed (should be a concept or aggregation)
     */
    private void addAggregate(Block block)
    {
        // doing a menu op, so add folde refresh
        refreshLine(((DomainOutputArea) outputArea_).addAggregateAfter((DomainBlock) block));
        folder_.commandPerformed(this);
    }
    /**
     * user has selected an object and want to add a concept
     * @param block block about to be changed (should be a concept or SystemConcept)
     */
    private void addConcept(Block block)
    {
        // doing a menu op, so add folde refresh
        refreshLine(((DomainOutputArea) outputArea_).addConceptAfter((DomainBlock) block));
        folder_.commandPerformed(this);
    }
    /**
     * Each listener keeps in block_ the block it was built for and applies its action to that
     * block when chosen, whatever is selected by then.
     */
    private class AddWithdrawnConditionListener
        extends BlockOperationListener
    {
        public AddWithdrawnConditionListener(Block block)
        {
            super(block);
        }
        public void widgetSelected(SelectionEvent event)
        {
            DomainEditorArea.this.addWithdrawnCondition(block_);
        }
    }
    private class AddPreConditionListener extends BlockOperationListener
    {
        public AddPreConditionListener(Block block)
        {
            super(block);
        }
        public void widgetSelected(SelectionEvent event)
        {
            DomainEditorArea.this.addPreCondition(block_);
        }
    }
    private class AddAddedConditionListener extends BlockOperationListener
    {
        public AddAddedConditionListener(Block block)
        {
            super(block);
        }
        public void widgetSelected(SelectionEvent event)
        {
            DomainEditorArea.this.addAddedCondition(block_);
        }
    }
    private class AddPossibleValueListener extends BlockOperationListener
    {
        public AddPossibleValueListener(Block block)
        {
            super(block);
        }
        public void widgetSelected(SelectionEvent event)
        {
            DomainEditorArea.this.addPossibleValue(block_);
        }
    }
    private class AddOperationListener extends BlockOperationListener
    {
        public AddOperationListener(Block block)
        {
            super(block);
        }
        public void widgetSelected(SelectionEvent event)
        {
            DomainEditorArea.this.addOperation(block_);
        }
    }
    private class AddPossibleValuesSetListener extends BlockOperationListener
    {
        public AddPossibleValuesSetListener(Block block)
        {
            super(block);
        }
        public void widgetSelected(SelectionEvent event)
        {
            DomainEditorArea.this.addPossibleValuesSet(block_);
        }
    }
    private class AddOperationSetListener extends BlockOperationListener
    {
        public AddOperationSetListener(Block block)
        {
            super(block);
        }
        public void widgetSelected(SelectionEvent event)
        {
            DomainEditorArea.this.addOperationSet(block_);
        }
    }
    private class AddAttributeListener extends BlockOperationListener
    {
        public AddAttributeListener(Block block)
        {
            super(block);
        }
        public void widgetSelected(SelectionEvent event)
        {
            DomainEditorArea.this.addAttribute(block_);
        }
    }
    private class AddConceptInstanceListener extends BlockOperationListener
    {
        public AddConceptInstanceListener(Block block)
        {
            super(block);
        }
        public void widgetSelected(SelectionEvent event)
        {
            DomainEditorArea.this.addConceptInstance(block_);
        }
    }
    private class AddAggregateListener extends BlockOperationListener
    {
        public AddAggregateListener(Block block)
        {
            super(block);
        }
        public void widgetSelected(SelectionEvent event)
        {
            DomainEditorArea.this.addAggregate(block_);
        }
    }
    private class AddConceptListener extends BlockOperationListener
    {
        public AddConceptListener(Block block)
        {
            super(block);
        }
        public void widgetSelected(SelectionEvent event)
        {
            DomainEditorArea.this.addConcept(block_);
        }
    }
    /**
     * Bound to the "to Aggregation" item; calls changeToAggregation on its block.
     */
    private class ChangeToAggregationConceptListener
        extends BlockOperationListener
    {
        public ChangeToAggregationConceptListener(Block block)
        {
            super(block);
        }
        public void widgetSelected(SelectionEvent event)
        {
            DomainEditorArea.this.changeToAggregation(block_);
        }
    }
    private class ChangeToSystemConceptListener extends BlockOperationListener
    {
        public ChangeToSystemConceptListener(Block block)
        {
            super(block);
        }
        public void widgetSelected(SelectionEvent event)
        {
            DomainEditorArea.this.changeToSystemConcept(block_);
        }
    }
    private class ChangeToConceptListener extends BlockOperationListener
    {
        public ChangeToConceptListener(Block block)
        {
            super(block);
        }
        public void widgetSelected(SelectionEvent event)
        {
            DomainEditorArea.this.changeToConcept(block_);
        }
    }
}
