/*
 * Marks the end of a chain of use case description blocks. One lazily built instance stands in
 * wherever no real block exists. Navigation and insertion methods hand back that same instance, so
 * a walk past the last block stays on it. Child queries give empty iterators and a count of zero,
 * index lookups give -1, and every add or insert reports false. Movement and line-edit operations
 * return plain null. Callers such as NormalUseCaseDescription compare a returned block with
 * getDefault() to learn that nothing was created.
 */
package uced.usecase.description;

import java.io.FileWriter;
import java.io.IOException;
import java.util.Iterator;

import uced.domain.Domain;
import uced.parser.IncorrectElementException;
import uced.usecase.UseCase;
import uced.usecase.UseCaseModel;
import uced.util.Block;
import uced.util.Vector;

/**
 * The singleton pattern is used for this class.
 * 
 * This class represents the end of blocks chain.
 * For example, the last block represent the last remaining
 * children block of the use case. The next call of this block
 * will then return this (NullUseCaseDescriptionBlock).
 */
public class NullUseCaseDescriptionBlock
        implements UseCaseDescriptionBlock{

    /**
     * Assigned only in getDefault, which is the sole caller of the private constructor, so it is
     * always set by the time any instance method returns it.
     */
    private static NullUseCaseDescriptionBlock this_;
    /**
     * Shared empty vector behind every iterator this class returns; nothing here adds to it, so
     * each iterator ends at once.
     */
    private static Vector EMPTY_VECTOR = new Vector();

    private NullUseCaseDescriptionBlock() {
    }

    /**
     * Synchronized so that concurrent first calls build only one instance. Identity matters
     * because callers test results with equals against this value.
     */
    public static synchronized NullUseCaseDescriptionBlock getDefault(){

        if(this_==null) this_ = new NullUseCaseDescriptionBlock();

        return this_;
    }

    public boolean isNull(){

        return true;
    }

    public UseCase getUseCase() {

        return null;
    }

    public void delete() {
    }

    /**
     * Children are always refused, so the block tree stays unchanged and the caller sees false.
     */
    public boolean addChild(Block block) {

        return false;
    }

    public boolean insertChildAtIndex(Block block, int index) {

        return false;
    }

    public boolean insertChildAfter(Block child, Block after) {

        return false;
    }

    public boolean insertChildBefore(Block child, Block before) {

        return false;
    }

    public void setParent(Block parent) {
    }

    public boolean hasParent() {

        return false;
    }

    /**
     * Returns itself although hasParent is false, so a loop climbing through getParent never
     * reaches null; hasParent or isNull is the stop test.
     */
    public Block getParent() {

        return this_;
    }

    public boolean hasBrotherBeforeMe() {

        return false;
    }

    public Block getBrotherBeforeMe() {

        return this_;
    }
    public boolean hasBrotherAfterMe() {

        return false;
    }

    public Block getBrotherAfterMe() {
        return this_;
    }

    public boolean isChild(Block child) {

        return false;
    }

    /**
     * -1 for any child, matching getIndex, so this block never reports a position.
     */
    public int getIndexOfChild(Block child) {

        return -1;
    }

    /**
     * Any index, including negative or out-of-range ones, yields the null block instead of
     * throwing.
     */
    public Block getChildAtIndex(int index) {

        return this_;
    }

    public Iterator getChildren() {

        return EMPTY_VECTOR.iterator();
    }

    public Iterator getNumberedChildren() {

        return EMPTY_VECTOR.iterator();
    }

    public boolean isNumbered() {

        return false;
    }

    public Iterator getChildrenFromIndexToEnd(int index) {

        return EMPTY_VECTOR.iterator();
    }

    public void removeChild(Block child) {
    }

    public void removeChildAtIndex(int index) {
    }

    public void removeAll() {
    }

    public boolean canAddChild(Block child) {

        return false;
    }

    public int getIndex() {

        return -1;
    }

    public int numberOfChildren() {

        return 0;
    }

    public void setValue(String value) {
    }

    public void setValue(StringBuffer value) {
    }

    public String getValue() {

        return "";
    }

    public String defaultName() {

        return "";
    }

    public Block indent() {

        return this;
    }

    public Block outdent() {

        return this;
    }

    public Block getNullBlock() {

        return this;
    }

    public void display() {

        System.out.println("-" + "null");
    }

    public void display(String indent) {

        System.out.println(indent + "-" + "null");
    }

    public UseCaseDescriptionBlock determineNodeBeforeFirst() {

        return this_;
    }

    public UseCaseDescriptionBlock createNextBlock() {

        return this_;
    }

    public UseCaseDescriptionBlock insertBlockAfter() {

        return this_;
    }

    public UseCaseDescriptionBlock insertBlockAfter(UseCaseDescriptionBlock block) {

        return this_;
    }

    /**
     * NormalUseCaseDescription.insertExtensionPointAfterLine treats this returned value as
     * "nothing inserted" and then returns the line it was given.
     */
    public UseCaseDescriptionBlock insertExtensionPointAfter() {

        return this_;
    }

    /**
     * Null here, unlike getValue and defaultName, which return empty strings.
     */
    public String preLabel() {

        return null;
    }

    public void checkWithDomain(Domain d, UseCaseModel ucm)
            throws IncorrectElementException {
    }

    public final Block copy(){

        return this;
    }

    public StringBuffer getLabel() {

        return new StringBuffer("null");
    }

    public boolean canForward() {
        return false;
    }

    public boolean canBackward() {
        return false;
    }

    public boolean canIndent() {
        return false;
    }

    public boolean canOutdent() {
        return false;
    }

    public boolean canAddLine() {
        return false;
    }

    public boolean canRemoveLine() {
        return false;
    }

    /**
     * Movement and line edits return plain null rather than the null block, unlike the navigation
     * methods above, so callers must handle both kinds of empty result.
     */
    public Block forward() {
        return null;
    }

    public Block backward() {
        return null;
    }

    public Block addLine() {
        return null;
    }

    public Block removeLine() {
        return null;
    }

    public Block indentAsChild(Block block) {
        return null;
    }

    public Block outdentAsBrother(Block block) {
        return null;
    }

    /**
     * Writes nothing to the file and reports 0.
     */
    public int htmlExportModel(int level, FileWriter fw) throws IOException {
        return 0;
    }

    public String getTipText() {

        return null;
    }

    public int getIndexInImage() {

        return 0;
    }

    public Block setToContext(Block block) {
        return this;
    }

    /**
     * Nothing to check, so resumeErr is left untouched.
     */
    public void verifyResumes(final UseCaseModel ucm,
                              final StringBuffer resumeErr) {
    }
}
