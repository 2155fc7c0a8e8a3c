/*
 * Base for fixed marker lines in a description, such as the steps header, implemented as an inert
 * leaf with no parent, children, siblings or numbering. Structural and navigation methods answer
 * the shared null block, false, 0 or an empty iterator, so callers can chain calls without null
 * checks. Subclasses override just the insert methods they support. The only state is the text
 * fixed at construction and the owning procedure, which is used for the image index.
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

public abstract class Separator implements UseCaseDescriptionBlock
{
  /**
   * Set once by the constructor; setValue does nothing, so the text cannot be edited.
   */
  protected String value_;
  /**
   * Owning procedure, used by getIndexInImage and by subclasses to insert lines at its top.
   */
  protected AbstractProcedure procedure_;


  public Separator(String value, AbstractProcedure procedure)
  {
    value_ = value;
    procedure_ = procedure;
  }


  public UseCaseDescriptionBlock insertBlockAfter()
  {
    // Returning the null block signals that nothing was inserted; StepSeparator overrides these
    // inserts.
    return NullUseCaseDescriptionBlock.getDefault();
  }


  public UseCaseDescriptionBlock insertBlockAfter(UseCaseDescriptionBlock block)
  {
    return NullUseCaseDescriptionBlock.getDefault();
  }


  public UseCaseDescriptionBlock insertExtensionPointAfter()
  {
    return NullUseCaseDescriptionBlock.getDefault();
  }


  public UseCaseDescriptionBlock createNextBlock()
  {
    return NullUseCaseDescriptionBlock.getDefault();
  }


  public UseCaseDescriptionBlock determineNodeBeforeFirst()
  {
    return NullUseCaseDescriptionBlock.getDefault();
  }


  public String preLabel()
  {
    return "";
  }


  public StringBuffer getLabel()
  {
    StringBuffer sb = new StringBuffer();
    sb.append("");
    return sb;
  }


  public void delete()
  {
  }
  

  public void checkWithDomain(Domain d, UseCaseModel ucm)
    throws IncorrectElementException
  {
  }


  public UseCase getUseCase()
  {
    return null;
  }


  /**
   * Adding or inserting children always fails, since a separator is a leaf.
   */
  public boolean addChild(Block node)
  {
    return false;
  }


  public boolean insertChildAtIndex(Block node, int index)
  {
    return false;
  }


  public boolean insertChildAfter(Block lookFor, Block toInsert)
  {
    return false;
  }


  public boolean insertChildBefore(Block lookFor, Block toInsert)
  {
    return false;
  }


  public void setParent(Block node)
  {
  }


  public boolean hasParent()
  {
    return false;
  }


  /**
   * Navigation answers the shared null block rather than null.
   */
  public Block getParent()
  {
    return NullUseCaseDescriptionBlock.getDefault();
  }

  public boolean hasBrotherBeforeMe()
  {
    return false;
  }


  public Block getBrotherBeforeMe()
  {
    return NullUseCaseDescriptionBlock.getDefault();
  }
  

  public boolean hasBrotherAfterMe()
  {
    return false;
  }


  public Block getBrotherAfterMe()
  {
    return NullUseCaseDescriptionBlock.getDefault();
  }

  public boolean isChild(Block b)
  {
    return false;
  }


  public int getIndexOfChild(Block child)
  {
    // Index and child count are 0 because the separator has no position of its own in a parent and
    // has no children.
    return 0;
  }


  public Block getChildAtIndex(int childIndex)
  {
    return NullUseCaseDescriptionBlock.getDefault();
  }


  public Iterator getChildren()
  {
    // Each call returns a new empty iterator, so iteration over a separator simply does nothing.
    return new Vector().iterator();
  }


  public Iterator getNumberedChildren()
  {
    return new Vector().iterator();
  }


  public Iterator getChildrenFromIndexToEnd(int index)
  {
    return new Vector().iterator();
  }


  public void removeChild(Block child)
  {
  }


  public void removeChildAtIndex(int index)
  {
  }


  public void removeAll()
  {
  }


  public boolean canAddChild(Block n)
  {
    return false;
  }


  public int getIndex()
  {
    return 0;
  }


  public int numberOfChildren()
  {
    return 0;
  }


  public Block getNullBlock()
  {
    return NullUseCaseDescriptionBlock.getDefault();
  }


  public boolean isNumbered()
  {
    return false;
  }

  
  public boolean isNull()
  {
    // False even though navigation returns the null block: the separator itself is a real line.
    return false;
  }


  public Block indentAsChild(Block block)
  {
    return NullUseCaseDescriptionBlock.getDefault();
  }


  public Block outdentAsBrother(Block block)
  {
    return NullUseCaseDescriptionBlock.getDefault();
  }


  public Block setToContext(Block block)
  {
    return NullUseCaseDescriptionBlock.getDefault();
  }


  public Block copy()
  {
    // Unlike the navigation methods, copy, getUseCase and getTipText return plain null, which
    // callers must handle.
    return null;
  }


  public int htmlExportModel(int level, FileWriter writer)
    throws IOException
  {
    return 0;
  }


  public String getValue()  
  {
    return value_;
  }

  
  public void setValue(String newValue)
  {
  }


  public Block forward()
  {
    return NullUseCaseDescriptionBlock.getDefault();
  }


  public Block backward()
  {
    return NullUseCaseDescriptionBlock.getDefault();
  }
    
  
  public Block indent()
  {
    return NullUseCaseDescriptionBlock.getDefault();
  }


  public Block outdent()
  {
    return NullUseCaseDescriptionBlock.getDefault();
  }

  
  public Block addLine()
  {
    return NullUseCaseDescriptionBlock.getDefault();
  }


  public Block removeLine()
  {
    return NullUseCaseDescriptionBlock.getDefault();
  }


  public void display()
  {
    // Prints the value to standard output; the indented form prefixes the given string.
    System.out.println(value_);
  }


  public void display(String indent)
  {
    System.out.println(indent + value_);
  }


  public String toString()
  {
    return getValue();
  }


  public String getTipText()
  {
    return null;
  }

  
  /** Accesses the index of this block in the procedure */
  public int getIndexInImage()
  {
    // Position in the displayed image is resolved by the owning procedure, not stored here.
    return procedure_.getIndexInImage(this);
  }


  // VerifyResumes
  //----------------------------------------------------------------------

  /** Checks the resumes operations that are being performed in this block */
  public void verifyResumes(UseCaseModel ucm, StringBuffer resumeErr)
  {
  }
}
