package uced.grammar;

import java.util.Iterator;

import uced.domain.Operation;
import uced.util.Vector;

/**
 * An entity implementation.
 */
public class SimpleEntity implements Entity {
	/** A dummy entity representing the universal entity.*/
	public static final Entity UNIVERSAL = new SimpleEntity("###ALL ENTITIES###");
	/** Default entity name . */
	public static final String DEFAULT_NAME = "";
	
	
	/**The complete name of this entity (nested hierarchy).*/
	protected Vector names_;
	
	
	/**
	 * Constructor.
	 */
	public SimpleEntity() {
		// The "" name becomes the first element, so names_ is never empty and getName() always has
		// a last element.
		init(DEFAULT_NAME);
	}
	

	/**
	 * Constructor.
	 * @param name
	 */
	public SimpleEntity(String name) {
		init(name);
	}
	
	
	/**
	 * Initialiser.
	 * @param name
	 */
	private void init(String name) {
		// Holds the nested name parts, outermost first; getName() returns the last part and
		// getFullName() joins them all.
		names_ = new Vector();
		add(name);
	}
	
	
	public Value isPossibleValue(Value value) {
		return null;
	}
	
	public Object[] getNameArray() {
		return names_.toArray();
	}
	
	
	/**
	 * The innermost part only: for parts "", "abc", "def" this is "def".
	 */
	public String getName() {
		return names_.lastElement().toString();
	}
	
	
	/**
	 * The parts are joined with single spaces and then trimmed, so a leading "" part adds nothing:
	 * parts "", "abc" give "abc".
	 */
	public String getFullName() {
		StringBuffer sb = new StringBuffer();
		Iterator iter = names_.iterator();
		while (iter.hasNext()) {
			sb.append(iter.next());
			sb.append(" ");
		}
		return sb.toString().trim();
	}
	
	public Iterator getFullNameIterator() {
		return names_.iterator();
	}
	
	
	public boolean setName(String name) {
		// On null the existing parts are kept unchanged.
		if (name == null) return false;
		names_.removeAllElements();
		add(name);
		return true;
	}
	
	
	public boolean add(String entity) {
		if (entity == null) return false;
		names_.add(entity);
		return true;
	}
	
	
	public Iterator getNameIterator() {
		return names_.iterator();
	}
	
	
	/**
	 * Any Entity implementation with the same full name is equal, case-sensitively, which keeps
	 * this consistent with hashCode().
	 */
	public boolean equals(Object obj) {
		if (!(obj instanceof Entity)) {
			return false;
		}
		Entity entity = (Entity)obj;
		if (!getFullName().equals(entity.getFullName())) {
			return false;
		}
		return true;
	}
	
	
	/**
	 * Returns true if all the elements in this entity equal those in the given entity.
	 * For example, "train a" equalsPremiseOf "train a red".
	 * @param entity The entity containing a superset of elements.
	 * @return Returns true if this elements equal a subset of the given elements.
	 */
	public boolean equalsPremiceOf(Entity entity) {
		// Compared as text prefixes ending at a part boundary, ignoring case: "train a" against
		// "train a red" compares "train a" with the first 7 characters.
		String myname = getFullName();
		String ename = entity.getFullName();
		int mlength  = myname.length();
		if (mlength > ename.length()) {
			return false;
		}
		return myname.equalsIgnoreCase(ename.substring(0, mlength))
				&& (mlength == 0 || mlength == ename.length() || ename.charAt(mlength) == ' ');
	}
	
	
	public int hashCode() {
		return getFullName().hashCode();
	}

	
	public String toString() {
		return getName();
	}
	
	public Entity getEntity(String name) {
		if (name.equals(getFullName())) {
			return this;
		}
		return null;
	}
	
	//Hierarchy methods
	public Entity getEntity(Vector ent) {
		if (ent.equals(names_)) {
			return this;
		}
		return null;
	}

	/**
	 * Object Entity have no operations
	 */
	public Operation getOperationInstance(Vector opvec, Vector remain) {
		return null;
	}
}
