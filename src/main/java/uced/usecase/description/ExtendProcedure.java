package uced.usecase.description;

import java.util.Iterator;

import uced.util.ProcedureNumberSystem;
import uced.util.Vector;

/** This class is responsible for creating hierarchical extension
 * parts, extension points and extension actions.
 */
public class ExtendProcedure extends AbstractProcedure {
	public ExtendProcedure( AbstractUseCaseDescription parent ) {
		super(parent,new ProcedureNumberSystem());
	}
  
  /**
   * Only Part children are allowed, so findPart can cast every child to Part.
   */
  protected void init() {
    addChildType(Part.class);
  }

  public UseCaseDescriptionBlock createFirstBlock() {
    return new Part(this);
  }

  /**
   * Rejects the request.
   * @return false
   */
  public boolean addExtensionPoint(String name) {
      return false;
  }
  
  /**
  * Rejects the request
 * @return false
  */
  public boolean insertExtensionPoint(String value, int position) {
      return false;
  }

  /**
   * Rejects the request.
   * @return the null block
   */
  public UseCaseDescriptionBlock insertAnyExtension() {
    return NullUseCaseDescriptionBlock.getDefault();
  }
  /**
   * Rejects the request.
   * @return the null block
   */
  public UseCaseDescriptionBlock addAnyExtension(String name) {
    return NullUseCaseDescriptionBlock.getDefault();
  }
  /**
   * Adds the visible ucd elements from the procedure
   */
   public void addContent(Vector velt) {
  // Each block goes into the image, followed by its part's content, so each part appears directly
  // above its own lines.
  for (Iterator i = getChildren();i.hasNext();) {
     AbstractProcedureBlock b = (AbstractProcedureBlock)i.next();
     velt.addElement(b);
     if (b instanceof Part) {
       Part p = (Part)b;
       p.content_.addContent(velt);
     }
  }
   }
  /**
   * Matches names ignoring case and returns the first matching part, or null when none matches.
   */
  public Part findPart(String extp) {
    for (Iterator i = getChildren();i.hasNext();) {
      Part p = (Part)i.next();
      if (p.getExtensionPointName().equalsIgnoreCase(extp)) {
        return p;
      }
    }
    return null;
  }
}
