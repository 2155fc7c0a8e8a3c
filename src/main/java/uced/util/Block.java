package uced.util;

import java.io.FileWriter;
import java.io.IOException;
import java.util.Iterator;

/**
 * A node in the outline tree. Line numbering walks getChildren(); outline numbering walks
 * getNumberedChildren().
 */
public interface Block extends Unit, NavigationAction
{
    boolean addChild(Block block);

    boolean insertChildAtIndex(Block block, int index); 
    boolean insertChildAfter(Block block, Block childToBePlaced); 
    boolean insertChildBefore(Block block, Block childToBePlaced); 

    void setParent(Block parent); 
    boolean hasParent(); 
    Block getParent();

    boolean hasBrotherBeforeMe(); 
    Block getBrotherBeforeMe();

    boolean hasBrotherAfterMe(); 
    Block getBrotherAfterMe();

    boolean isChild(Block block); 

    int getIndexOfChild(Block block);

    Block getChildAtIndex(int index); 

    Iterator getChildren(); 

    /**
     * Only these children take part in outline numbers and containment checks in
     * BlockNumberSystem.
     */
    Iterator getNumberedChildren();

    /** Returns the children starting from index. The first element in the iterator
     * will be block at index. For example, children consisting of
     * [a, b, c], the parameter 0 would yield [a, b, c], 1 would
     * yield [b, c]
     */
    Iterator getChildrenFromIndexToEnd(int index); 

    void removeChild(Block block); 
    void removeChildAtIndex(int index); 
    void removeAll();

    /**
     * Decides whether an inserted block becomes this block's first child or a sibling after it.
     */
    boolean canAddChild(Block block); 

    int getIndex(); 

    int numberOfChildren(); 

    /**
     * Returned by lookups that find nothing, in place of null.
     */
    Block getNullBlock(); 

    void display(); 
    void display(String message); 

    boolean isNumbered();
    boolean isNull();

    Block indentAsChild(Block oldParent);
    Block outdentAsBrother(Block grandparent);

    Block copy();
    String getTipText();

    int htmlExportModel(int indexNumber, FileWriter out)
        throws IOException;

    Block setToContext(Block ct);
}
