package uced.usecase.description;

import java.io.FileWriter;
import java.io.IOException;
import java.util.Iterator;

import uced.usecase.UseCase;
import uced.util.Block;
import uced.util.Editor;
import uced.util.Unit;

public class NullUseCaseDescription
        implements UseCaseDescription{

    /**
     * Created when the class loads, so getInstance never returns null and needs no locking.
     */
    private static NullUseCaseDescription instance_ = new NullUseCaseDescription();


    private NullUseCaseDescription() {
    }

    protected void init(){
    }

    public boolean canAddExtensionPoint() {

        return false;
    }

    protected boolean canInsertExtensionPointAt(int stepNumber) {

        return false;
    }

    public boolean canInsertExtensionPoint(int lineNumber) {

        return false;
    }

    public void insertExtensionPointAfterLine(int lineNumber) {

    }

    /**
     * True for any NullUseCaseDescription; with the private constructor, that means the single
     * shared instance.
     */
    public boolean isIdenticalContentTo(Object obj) {

        return (obj instanceof NullUseCaseDescription);
    }

    public static NullUseCaseDescription getInstance() {

        return instance_;
    }

    public void htmlExportDescription(FileWriter fw) throws IOException {
    }

    /**
     * Returns null instead of an empty iterator, so a caller has to test the result before
     * iterating.
     */
    public Iterator getChildren() {

        return null;
    }

    public void setUnSaved() {
    }

    public void setUnValidated() {
    }

    public int numberOfLines() {

        return 0;
    }

    public Unit getBlockAtLine(int lineNumber) {

        return null;
    }

    public void removeBlock(int lineNumber_) {
    }

    public int getNumIndexOfBlock(Block block_) {

        return 0;
    }

    public int insertBlockAfterLine(int parentIndex_) {

        return 0;
    }

    public int insertBlockAfterLine(int parentIndex_, Block block_) {

        return 0;
    }

    public int getIndexOfBlock(Block block) {
        return 0;
    }

    public void setEditor(Editor editor) {
    }

    public void addDefaultFirstNode() {
    }

    /**
     * Copying gives back the same shared instance, so copies and the original are one object.
     */
    public UseCaseDescription copy() {

        return this;
    }

    public void setUseCase(UseCase useCase) {
    }

    public int numberOfProcedureLines() {

        return 0;
    }

    public UCOperation createRedirectTo(final String stepLabel) {

        return null;
    }

    /**
     * Always reports itself as invalid, and setValidity does not change that.
     */
    public boolean isValid(){

        return false;
    }

    public void setValidity(final boolean valid){

    }
}
