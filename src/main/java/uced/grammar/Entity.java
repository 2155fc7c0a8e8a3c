/*
 * Declares what an entity offers: its short and full names, full-name parts, equalsPremiceOf
 * matching and lookup by a vector.
 */
package uced.grammar;

import java.util.Iterator;

import uced.util.Vector;

public interface Entity
extends Cloneable
{
	public String getName();
	public String getFullName();
	public Iterator getFullNameIterator();

	public Object[] getNameArray();
	public boolean equalsPremiceOf(Entity entity);
	public Entity getEntity(Vector ent);
}
