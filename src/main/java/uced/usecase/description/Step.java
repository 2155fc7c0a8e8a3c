package uced.usecase.description;

import java.util.Iterator;

import uced.util.Block;
import uced.util.Vector;

/**
 * A numbered step whose children are ProcedureExtensions. Indenting turns this step into an
 * extension of the step above.
 */
public class Step extends ActionStep
{ 

  public Step(AbstractProcedure parent)
  {
    super(parent);
    init();
  }

  
  public Step(String name, AbstractProcedure parent)
  {
    super(name, parent);
    init();
  }

  private void init()
  {
    addChildType(ProcedureExtension.class);
  }


  public Iterator getExtensions()
  {
    return getChildren();
  }


  public Vector getAllExtensions()
  {
    return getAllChildren();
  }

  
  /** Indentation des noeuds, insertion en Step des Extensions */
  public Block indent()
  {
    if (! canIndent())
      return  NullUseCaseDescriptionBlock.getDefault();
    return indentAsChild();
  }


  /** Il n'y pas d'outdentation des extensions */
  public Block outdent()
  {
    // Extensions are never outdented back into steps, so this always returns the null block.
    return NullUseCaseDescriptionBlock.getDefault();
  }

  
  public boolean canIndent()
  {
    // Any brother before this step allows indenting. Only the first child cannot indent.
    return ! getBrotherBeforeMe().equals(NullUseCaseDescriptionBlock.getDefault());
  }

 
  protected Block createIndentChild(Block oldMe)
  {
    // The indented step is rebuilt as a ProcedureExtension that keeps the same text.
    return new ProcedureExtension(oldMe.getValue(), procedure_);
  }

  //----------------------------------------------------------------------

  /** Creates a new Step for the Procedure in which I live */
  public UseCaseDescriptionBlock createNextBlock()
  {
    return new Step(procedure_);
  }


  public UseCaseDescriptionBlock insertExtensionPointAfter()
  {
    ExtensionPoint newChild = new ExtensionPoint(procedure_);
    // The extension point becomes a sibling placed right after this step, not a child of it.
    getParent().insertChildAfter(this, newChild);
    return newChild;
  }


  public Block createExtension()
  {
    return new ProcedureExtension(getProcedure());
  }


  /** Creates a new RepeatBlock for this procedure */
  public Block createRepeatBlock()
  {
    return new RepeatBlock(getProcedure());
  }

  


  public void addExtensionContent(Vector velt)
  {
    Iterator i = getExtensions();
    while (i.hasNext())
      {
	// Assumes every child is a ProcedureExtension. Any other kind throws ClassCastException.
	ProcedureExtension ex = (ProcedureExtension)
	  i.next();
	// Each extension is added before its own elements, so velt is filled depth-first.
	velt.addElement(ex);
	ex.addExtensionElements(velt);
      }
  }

  
  /** creates an extension and adds it as a child of the receiver */
  public UseCaseDescriptionBlock addNewExtension(String value)
  {
    ProcedureExtension newChild = new ProcedureExtension(value, procedure_);
    addChild(newChild);
    return newChild;
  }
}
