package uced.domain;

import java.io.FileWriter;
import java.io.IOException;

import uced.util.Block;

/**
 * A concept that can only be turned into a plain Concept, never the other way.
 */
public class SystemConcept extends AbstractConcept {

	/**
	 * Creates a new <code>SystemConcept</code> initially named <i>name</i>.
	 * @param name the name.
	 */
	public SystemConcept(String name) {
		super(name);
	}

	/** Create a nameless <code>SystemConcept</code>. */
	public SystemConcept() {
		super();
	}

	//
	//------------------- canSomething ----------------------
	//

	/**
	 * Returns <code>true</code> if it's allowed to traverse this node in an
	 * ascending order.
	 */
	@Override
	public boolean canForward() {
		// Forward needs a parent to place the new Concept in.
		return hasParent();
	}

	/**
	 * Returns <code>true</code> if it's allowed to traverse this node in a
	 * descending order.
	 */
	@Override
	public boolean canBackward() {
		return false;
	}

	//
	//------------------------- doSomething ------------------------
	//
	
	@Override
	protected Block doForward() {
		Concept c = toConcept();
		reBrandTo(c);
		return c;
	}

	/**
	 * Helper method used to create a concept out of this.
	 * All the children of this concept are moved to the concept returned.
	 * @return a concept named like this.
	 */
	private Concept toConcept() {
		// The removals run before addChildrenOf. They act on the new concept's own contents, not
		// on the children moved in from this block.
		Concept con = Domain.createConceptNamed(getName());
		con.removeOpSet();
		con.removePvSet();
		con.addChildrenOf(this);
		return con;
	}
	
	@Override
	protected Block doBackward() {
		// Matches canBackward, which is always false.
		return NULL_BLOCK;
	}

	@Override
	public DomainBlock changeToConcept() {
		// Same conversion as forward, returned as a DomainBlock.
		AbstractDomainBlock newblock = toConcept();	
		reBrandTo(newblock);
		return newblock;	
	}

	/**
	 * Writes this system concept and its children as HTML.
	 */
	public int htmlExportModel(int level, FileWriter writer)
	throws IOException {
		writeSpaces(level, writer);
		writer.write("<STRONG>System Concept:</STRONG>" + getValue() + "\n");
		// Children are written one level deeper, and their result is returned as this block's
		// result.
		return htmlExportChildren(level + 1, 1, writer);
	}

}
