package uced.usecase.description;

import java.util.Iterator;

import uced.grammar.Condition;
import uced.usecase.UseCase;
import uced.usecase.UseCaseModel;
import uced.util.Block;
import uced.util.NumberIndex;
import uced.util.Vector;

/**
 * <p/>
 * Classe utilizada para manipular o conteudo de uma Descrição de Caso de Uso.
 */
public final class NormalUseCaseDescription
        extends AbstractUseCaseDescription {

    /**
     * Marks where the description traits end and the procedure begins in image_.
     * getProcedureSeparatorLine finds the procedure by locating this same object, so updateImage
     * must add this instance every time.
     */
    private StepSeparator stepseparator_;

    /** Normal Constructor, returns an empty Use Case Description.
     *
     */
    public NormalUseCaseDescription() {

        super();
    }


    public NormalUseCaseDescription(final UseCase uc) {

        super(uc);
    }

    /**
     * The procedure is built first because the separator wraps it. From here on procedure_ holds a
     * NormalProcedure, which the casts in getAnyExtensions, getExtensionPoints and verifyResumes
     * depend on.
     */
    protected void init(){
        NormalProcedure proc = new NormalProcedure(this);
        setProcedure_(proc);

        stepseparator_ = new StepSeparator(proc);
    }

    /**
     * Rebuilds image_ from scratch in a fixed order: description traits, separator, procedure
     * blocks, then the last trait. getLineOfBlock and getProcedureSeparatorLine follow this order,
     * so reordering these steps shifts every line number.
     */
    public void updateImage() {
        image_.removeAllElements();
        description_.addContent(image_);
        image_.add(stepseparator_);
        procedure_.addContent(image_);

        // When there is no last trait, getLastTrait throws IllegalArgumentException. The image
        // then simply ends with the procedure blocks.
        try{
            image_.add(description_.getLastTrait());
        } catch(IllegalArgumentException e){
            // no last trait to show
        }
    }

    /**
     * Returns all the extensions.
     *
     * @return
     */
    public Iterator getAnyExtensions() {

        return ((NormalProcedure)procedure_).getAnyExtensions();
    }

    /**
     * retorna todas as extensoes! O vetor não deve ser modificado!
     * @return
     */
    public Vector getAllAnyExtensions(){

        return ((NormalProcedure)procedure_).getAllAnyExtensions();
    }

    /**
     * An extension 5.1 is said to be existing if 5 is an existing
     * step number and 1 is an existing extension number under step
     * 5.
     *
     * @param stepNumber
     * @param extensionNumber
     * @return
     */
    public final boolean isExistingExtensionNumber(int stepNumber,
                                                   int extensionNumber){

        // Checked first so that getStep below never throws for a missing step.
        if(!isExistingStepNumber(stepNumber)) return false;

        Step step = getStep(stepNumber);

        // Extension numbers run from 1 to the child count, inclusive. With 3 extensions, 1..3
        // exist and 0 or 4 do not.
        return NumberIndex.isWithinLimits(extensionNumber,
                                          1, step.numberOfChildren());
    }

    /**
     * Returns all extensions under stepNumber.
     *
     * @param stepNumber The number of the step under
     * which the extensions will be retrieved.
     * @return
     */
    public final Iterator getExtensions(final int stepNumber) {

        // illegalStepNumber always throws, so an invalid number never reaches getStep.
        if(!isExistingStepNumber(stepNumber)) illegalStepNumber(stepNumber);

        Step step = getStep(stepNumber);

        return step.getChildren();
    }

    /**
     * An action 5.1.1 is said to be existing if 5 is an existing
     * step number, 1 is an existing extension number under step
     * 5, and 1 is an existing action number under extension 5.1.
     *
     * @param stepNumber
     * @param extensionNumber
     * @param actionNumber
     * @return
     */
    public final boolean isExistingActionNumber(int stepNumber,
                                                int extensionNumber,
                                                int actionNumber){

        if(!isExistingExtensionNumber(stepNumber,
                                      extensionNumber)) return false;

        ProcedureExtension ext = getExtension(stepNumber, extensionNumber);

        // There is no range check on actionNumber here. The number counts as an action only if the
        // child found at that position is an Action, so a position holding a Redirect answers
        // false.
        Block possibleAction = ext.getChildAtIndex(NumberIndex
                .indexOf(actionNumber));

        return (possibleAction instanceof Action);
    }

    /**
     * An extension point can be added if the usecase hasn't an extension
     * point as the last element of the model.
     *
     * @return
     */
    public final boolean canAddExtensionPoint() {

        // Only the final procedure child is checked. This prevents appending two extension points
        // in a row, while one further up does not block an append.
        UseCaseDescriptionBlock last = procedure_.getLastChild();
        return !(last instanceof ExtensionPoint); 
    }

    protected final boolean canInsertExtensionPointAt(int lineNumber) {
        // The argument is looked up as a line of the whole image. Insertion is refused when the
        // block on that line is already an extension point.
        UseCaseDescriptionBlock current =
                (UseCaseDescriptionBlock)getBlockAtLine(lineNumber);
        return !(current instanceof ExtensionPoint);
    }

    /**
     * An action can be added if the extension doesn't have a
     * redirection.
     *
     * @param stepNumber
     * @param extensionNumber
     * @return
     */
    public final boolean canAddAction(int stepNumber, int extensionNumber) {

        if(!isExistingExtensionNumber(stepNumber,
                                      extensionNumber)) return false;

        ProcedureExtension ext = getExtension(stepNumber, extensionNumber);
        // An extension that already has a redirect takes no more actions.
        return !ext.hasRedirect(); 
    }

    /**
     * An action can be inserted at actionNumber under extension
     * stepNumber.extensionNumber if stepNumber.extensionNumber is
     * an existing extension and 1 <= actionNumber <= lastAction + 1 and
     * the element before actionNumber isn't a Redirect.
     *
     * @param stepNumber
     * @param extensionNumber
     * @param actionNumber
     * @return
     */
    public final boolean canInsertActionAt(int stepNumber,
                                           int extensionNumber,
                                           int actionNumber){

        if(!isExistingExtensionNumber(stepNumber,
                                      extensionNumber)) return false;

        ProcedureExtension ext = getExtension(stepNumber, extensionNumber);

        // The upper bound is one past the last child, so that number appends. With 3 children,
        // 1..4 are accepted.
        if(!NumberIndex.isWithinLimits(actionNumber, 1,
                                       ext.numberOfChildren() + 1)) return false;

        int previousNumber = actionNumber - 1;

        // Nothing may follow a redirect, so the child just before the insertion point must not be
        // one.
        Block previousNumberShouldNotBeARedirect = ext
                .getChildAtIndex(NumberIndex.indexOf(previousNumber));
        
        return !(previousNumberShouldNotBeARedirect instanceof Redirect);
    }

    /**
     * Returns the action at stepNumber.extensionNumber.actionNumber.
     *
     * @param stepNumber
     * @param extensionNumber
     * @param actionNumber
     * @return
     */
    public final Action getAction(int stepNumber,
                                  int extensionNumber,
                                  int actionNumber) {

        // illegalActionNumber always throws, so the cast below runs only when the child really is
        // an Action.
        if(!isExistingActionNumber(stepNumber, extensionNumber,
                                   actionNumber)) illegalActionNumber(stepNumber,
                                                                      extensionNumber,
                                                                      actionNumber);

        ProcedureExtension ext = getExtension(stepNumber, extensionNumber);

        return (Action)ext.getChildAtIndex(NumberIndex.indexOf(actionNumber));
    }

    /**
     * Returns all the actions and redirects under extension 5.1
     * (stepNumber = 5 and extensionNumber = 1).
     *
     * @param stepNumber
     * @param extensionNumber
     * @return
     */
    public final Iterator getActionsAndRedirects(int stepNumber,
                                                 int extensionNumber) {

        if(!isExistingExtensionNumber(stepNumber,
                                      extensionNumber)) illegalExtensionNumber(stepNumber,
                                                                               extensionNumber);

        ProcedureExtension extension = getExtension(stepNumber, extensionNumber);

        return extension.getChildren();
    }

    /**
     * Returns extension stepNumber.extensionNumber (5.1 means stepNumber = 5
     * and extensionNumber = 1).
     *
     * @param stepNumber
     * @param extensionNumber
     * @return
     */
    public final ProcedureExtension getExtension(int stepNumber,
                                                 int extensionNumber){

        // Throws directly rather than through illegalExtensionNumber, using the same
        // step.extension form in the message.
        if(!isExistingExtensionNumber(stepNumber,
                                      extensionNumber)) throw new IllegalArgumentException("Invalid " +
                "extension number:" + stepNumber + "." + extensionNumber);

        Step step = getStep(stepNumber);

        return (ProcedureExtension)step.getChildAtIndex(NumberIndex
                .indexOf(extensionNumber));
    }

    /**
     * answers if the given step number is valid. 
     * 
     * @param stepNumber
     * @return
     */
    public final boolean isExistingStepNumber(int stepNumber){

        // Every procedure child counts toward this range, not only Steps.
        return NumberIndex.isWithinLimits(stepNumber, 1,
                                          procedure_.numberOfChildren());
    }

    /**
     * Selects the Step corresponding to the given step number.
     *
     * @param stepNumber
     * @return
     */
    public final Step getStep(int stepNumber){

        if(!isExistingStepNumber(stepNumber)) illegalStepNumber(stepNumber);

        return (Step)procedure_.getChildAtIndex(NumberIndex.indexOf(stepNumber));
    }

    /**
     * Adds a step to the end of the usecase model and returns
     * the step added.
     *
     *
     * @param name
     */
    public final Step addAStep(final String name) {

        // The step is always appended after the current last child; insertStep places one
        // elsewhere.
        Step step = new Step(name, procedure_);
        procedure_.addChild(step);

        return step;
    }

    /**
     * Adds a step to the end of the usecase model and returns
     * it's number.
     *
     * @param name
     */
    public final int addStep(final String name){

        Step step = addAStep(name);
        // Turns the child index back into the step number. For example, a step appended as the
        // fifth child gets number 5.
        return NumberIndex.numberOf(step.getIndex());
    }


    public RepeatBlock addRepeatBlock(final String name){

        // Appended like addAStep, but with no number returned.
        final RepeatBlock rblock = new RepeatBlock(name, procedure_);
        procedure_.addChild(rblock);

        return rblock;
    }

    /**
     * insert the step at the desired number, that is, the
     * step is inserted in position:
     *
     * (stepNumber - 1) in the array of steps under this procedure.
     *
     * @param stepNumber
     */
    public final void insertStep(final int stepNumber, final String value){

        // With 4 children, numbers 1..5 are valid, and 5 appends.
        if(!canInsertStepAt(stepNumber)) illegalStepNumber(stepNumber);

        procedure_.insertChildAtIndex(new Step(value, procedure_),
                                      NumberIndex.indexOf(stepNumber));
    }

    /**
     * adds an extension at step 'stepNumber' and returns the new
     * extension's number.
     *
     * @param stepNumber
     * @param value
     * @return
     */
    public final int addExtension(final int stepNumber, final String value){

        if(!isExistingStepNumber(stepNumber)) illegalStepNumber(stepNumber);

        Step                step         = getStep(stepNumber);
        ProcedureExtension  newExtension = new ProcedureExtension(value,
                                                                  procedure_);
        // The extension always goes last under the step, so its number equals the new extension
        // count.
        step.addChild(newExtension);

        return NumberIndex.numberOf(newExtension.getIndex());
    }

    /**
     * inserts an extension as in the following example:
     *
     * Extensions at step 3 are 3.1, 3.2, 3.3, 3.4, if there is
     * a request for an insert at 3.2 then the actual 3.2
     * and 3.3 extensions will be renamed as 3.3 and 3.4,
     * while the inserted extension will be renamed 3.2.
     *
     * @param stepNumber
     * @param extensionNumber
     */
    public final void insertExtension(final int stepNumber,
                                      final int extensionNumber,
                                      final String name){

        // Same rule as for steps: 1 up to one past the last extension. With 4 extensions,
        // inserting at 5 appends, and inserting at 2 renumbers the old 2..4 to 3..5.
        if(!canInsertExtensionAt(stepNumber, extensionNumber)) {
            illegalExtensionNumber(stepNumber, extensionNumber);
        }

        Step step = getStep(stepNumber);

        step.insertChildAtIndex(new ProcedureExtension(name,
                                                       procedure_),
                                NumberIndex.indexOf(extensionNumber));
    }


    /**
     * if the given extension isn't redirected
     * you may add actions to it!
     *
     * @param stepNumber
     * @param extensionNumber
     * @return
     */
    public final boolean canAddToExtensionNumber(int stepNumber,
                                                 int extensionNumber) {

        if(!isExistingExtensionNumber(stepNumber, extensionNumber)) return false;

        final ProcedureExtension ext = getExtension(stepNumber, extensionNumber);
        // indexOf of the child count addresses the last child. With 3 children, number 3 is the
        // last one.
        final Block child = ext.getChildAtIndex(NumberIndex.indexOf(ext
                .numberOfChildren()));
        /*
        the last element may be a Redirect; nothing can be added after it.
         */
        if(child instanceof Redirect) return false;

        return true;
    }

    /**
     * Adds an action to the end of the given extension.
     * 
     * @param stepNumber
     * @param extensionNumber
     * @param value
     * @return
     */
    public final int addAction(final int stepNumber,
                               final int extensionNumber,
                               final String value){

        // A missing extension and an extension ending in a redirect both throw the same
        // invalid-extension error.
        if(!canAddToExtensionNumber(stepNumber, extensionNumber)){

            illegalExtensionNumber(stepNumber,
                                   extensionNumber);
        }

        ProcedureExtension ext = getExtension(stepNumber, extensionNumber);

        Action newAction = new Action(value, procedure_);

        ext.addChild(newAction);

        return NumberIndex.numberOf(newAction.getIndex());
    }


    /**
     * Inserts an action in stepNumber.extensionNumber.actionNumber
     * as specified in insertExtension.
     *
     * @param stepNumber
     * @param extensionNumber
     * @param actionNumber
     * @param value
     */
    public final void insertAction(final int stepNumber,
                                   final int extensionNumber,
                                   final int actionNumber,
                                   final String value){

        if(!canInsertActionAt(stepNumber, extensionNumber,
                              actionNumber)) illegalActionNumber(stepNumber,
                                                                 extensionNumber,
                                                                 actionNumber);

        Block step = getStep(stepNumber);
        Block extension = getChild(step, extensionNumber);

        // insertChildAtIndex reports a refused insert with false rather than throwing. That result
        // is turned into an exception so the failure is never silent.
        boolean isAdded = extension.insertChildAtIndex(new Action(value, procedure_),
                                      NumberIndex.indexOf(actionNumber));
        if(!isAdded)
            throw new IllegalArgumentException("shit");
    }


    /**
     * Redirects to a step given by number. Like the String overload, a second redirect throws.
     */
    public final void addRedirect(final int stepNumber,
                                  final int extensionNumber,
                                  final int redirectStepNumber){

        if(!isExistingExtensionNumber(stepNumber,
                                      extensionNumber)) illegalExtensionNumber(stepNumber,
                                                                               extensionNumber);

        ProcedureExtension ext = getExtension(stepNumber, extensionNumber);

        if(ext.hasRedirect()) illegalRedirect(stepNumber, extensionNumber);

        ext.addChild(new Redirect(procedure_, redirectStepNumber));
    }

    /**
     * Redirects an extension to a given step.
     *
     * @param stepNumber
     * @param extensionNumber
     * @param valueOfStepToRedirectTo
     * @return
     */
    public final boolean addRedirect(final int stepNumber,
                                     final int extensionNumber,
                                     final String valueOfStepToRedirectTo){

        if(!isExistingExtensionNumber(stepNumber,
                                      extensionNumber)) illegalExtensionNumber(stepNumber,
                                                                               extensionNumber);

        final ProcedureExtension extension = getExtension(stepNumber,
                                                           extensionNumber);

        // At most one redirect per extension; a second one throws instead of returning false.
        if(extension.hasRedirect()) illegalRedirect(stepNumber,
                                                    extensionNumber);

        final Block redirection = new Redirect(procedure_,
                                               valueOfStepToRedirectTo);

        return extension.addChild(redirection);
    }

    public final boolean addExtensionPoint(final String name){

        // Refusal is reported as false, not as an exception.
        if(!canAddExtensionPoint()) return false;

        return procedure_.addExtensionPoint(name);
    }

    public final boolean insertExtensionPoint(final int stepNumber,
                                              final String value){

        // The order matters. An extension point already at that position returns false before the
        // range check, which throws for numbers outside 1..n+1.
        if(isExistingStepNumber(stepNumber) &&
           procedure_.getChildAtIndex(NumberIndex.indexOf(stepNumber)) instanceof ExtensionPoint) return  false;
        if(!canInsertStepAt(stepNumber)) illegalStepNumber(stepNumber);

        return procedure_.insertExtensionPoint(value,
                                               NumberIndex.indexOf(stepNumber));
    }

    public final boolean canInsertExtensionPoint(final int lineNumber){

        return canInsertBlockAfterLine(lineNumber);
    }

    public final int insertExtensionPointAfterLine(final int lineNumber){

        // Both refusals return -1, the same value the editor returns when it does not run the
        // command.
        if(!canInsertExtensionPointAt(lineNumber)) return -1;
        if(!canInsertBlockAfterLine(lineNumber)) return -1;

        UseCaseDescriptionBlock currentBlock = (UseCaseDescriptionBlock)getBlockAtLine(lineNumber);
        UseCaseDescriptionBlock newblock = currentBlock.insertExtensionPointAfter();

        // The null block means nothing was inserted. The caller gets the original line back, and
        // the image is left unchanged.
        if(newblock.equals(NullUseCaseDescriptionBlock.getDefault())) return lineNumber;

        // The image must be rebuilt before looking up the new block's line, or getLineOfBlock
        // would search the old image.
        updateImage();
        return getLineOfBlock(newblock);
    }

    public int insertAnyExtension(){

        if(!canInsertAnyExtension()){
            return -1;
        }

        final UseCaseDescriptionBlock newblock = procedure_.insertAnyExtension();

        // Returns -1 here, unlike insertExtensionPointAfterLine, which returns the original line
        // when nothing is inserted.
        if(newblock.equals(NullUseCaseDescriptionBlock.getDefault())) return -1;

        updateImage();
        return getLineOfBlock(newblock);
    }

    public UseCaseDescriptionBlock addAnyExtension(String name) {

        // canInsertAnyExtension always returns true, so this null block is currently never
        // returned.
        if(!canInsertAnyExtension()){
            return NullUseCaseDescriptionBlock.getDefault();
        }

        UseCaseDescriptionBlock newblock = procedure_.addAnyExtension(name);

        updateImage();
        return newblock;
    }

    private boolean canInsertAnyExtension(){

        return true;
    }

    /**
     * Selects the last Redirect under step 'stepNumber' and extension
     * 'extensionNumber'.
     *
     * @param stepNumber
     * @param extensionNumber
     * @return
     */
    public final Redirect getRedirect(final int stepNumber,
                                      final int extensionNumber){

        if(!isExistingExtensionNumber(stepNumber,
                                      extensionNumber)) illegalExtensionNumber(stepNumber,
                                                                               extensionNumber);

        ProcedureExtension ext = getExtension(stepNumber, extensionNumber);

        // Only the last child is examined. If it is anything other than a Redirect,
        // illegalRedirect throws.
        Block lastChild = ext.getChildAtIndex(NumberIndex
                .indexOf(ext.numberOfChildren()));

        if(!(lastChild instanceof Redirect)) illegalRedirect(stepNumber,
                                                             extensionNumber);

        return (Redirect)lastChild;
    }

    public final boolean isIdenticalContentTo(Object obj){

        // Compares content, whereas equals compares only the owning use case.
        if(!(obj instanceof NormalUseCaseDescription)) return false;

        return isIdentical(obj);
    }

    /**
     * Two descriptions are equal when their use cases are equal, whatever their content.
     */
    public boolean equals(Object o) {

        if(!(o instanceof NormalUseCaseDescription)) return false;
        return usecase_.equals(((NormalUseCaseDescription)o).usecase_);
    }

    /**
     * Accepts 1 up to one past the last child; n+1 means append.
     */
    protected final boolean canInsertStepAt(final int stepNumber){

        int maxStepInsertAt = procedure_.numberOfChildren() + 1,
                  minStepInsertAt = 1;

        if(stepNumber >= minStepInsertAt &&
           stepNumber <= maxStepInsertAt) return true;

        return false;
    }

    protected final boolean canInsertExtensionAt(final int stepNumber,
                                                 final int extensionNumber){

        if(!isExistingStepNumber(stepNumber)) return false;

        Step step = getStep(stepNumber);

        int maxExtensionNumber = step.numberOfChildren() + 1,
                  minExtensionNumber = 1;

        if(extensionNumber >= minExtensionNumber &&
           extensionNumber <= maxExtensionNumber) return true;

        return false;
    }

    /**
     * Always throws. The void return lets callers use it as a statement after a failed check, and
     * they rely on it never returning.
     */
    protected final void illegalStepNumber(int stepNumber) {

        throw new IllegalArgumentException("Invalid step number: "
                                           + stepNumber);
    }

    protected final void illegalExtensionNumber(int stepNumber,
                                                int extensionNumber){

        throw new IllegalArgumentException("Invalid extension number: "
                                           + stepNumber + "." + extensionNumber);
    }

    protected final void illegalActionNumber(int stepNumber,
                                             int extensionNumber,
                                             int actionNumber){

        throw new IllegalArgumentException("Invalid action number: "
                                           + stepNumber + "."
                                           + extensionNumber + "."
                                           + actionNumber);
    }

    protected final void illegalRedirect(int stepNumber,
                                         int extensionNumber){

        throw new IllegalArgumentException("Invalid redirect at: "
                                           + stepNumber + "."
                                           + extensionNumber);
    }


    public Condition getPrecondition() {

        return description_.getPrecondition();
    }


    public Condition getPostcondition() {

        return description_.getPostcondition();
    }

    public PostconditionTrait getPostconditionTrait() {

        return description_.getPostconditionTrait();
    }

    public Condition getInvariant() {
        return description_.getInvariant();
    }

    public Vector getExtensionPoints() {

        return ((NormalProcedure)procedure_).getExtensionPoints();
    }

    /**
     * Builds a fresh Step with an empty name on every call; this method does not add it to the
     * procedure.
     */
    public UseCaseDescriptionBlock firstProcedureBlock() {

        return new Step("", procedure_);
    }

    /**
     * Position of the separator in image_ as laid out by updateImage; procedure lines follow
     * directly after it.
     */
    public int getProcedureSeparatorLine() {

        return image_.indexOf(stepseparator_);
    }

    public UCOperation createRedirectTo(final String stepLabel) {
        return procedure_.createRedirectTo(stepLabel);
    }

    public void verifyResumes(final UseCaseModel useCaseModel,
                              final StringBuffer resumeErr) {

        ((NormalProcedure)procedure_).verifyResumes(useCaseModel, resumeErr);
    }
}
