/*
 * Holds a condition made of alternatives, stored as a set of condition sets and printed joined by
 * " OR ". It answers generality questions by searching every member condition of every inner set.
 * Equality and hashing go by the outer set alone, and it reports no entity.
 */
package uced.stategraph;

import java.util.Iterator;
import java.util.Set;

import uced.grammar.Entity;

public class Disjunction implements StateCondition {
	private Set cond_;

	public Disjunction(Set conds) {
		this.cond_ = conds;
	}

	public Set getCond() {
		return this.cond_;
	}

	/**
	 * Returns true on the first member condition of any inner set that is more general than c. If
	 * the outer set is empty, or all inner sets are empty, the result is false.
	 */
	public boolean isMoreGeneral(StateCondition c) {
		Iterator it = this.cond_.iterator();

		while (it.hasNext()) {
			Set sc = (Set) it.next();
			Iterator inner = sc.iterator();
			while (inner.hasNext()) {
				StateCondition ac = (StateCondition) inner.next();
				if (ac.isMoreGeneral(c)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * With an empty others the result is false. Otherwise it is true when this disjunction is more
	 * general than at least one element of others.
	 */
	public boolean includeMorePrecise(Set others) {
		Iterator it = others.iterator();

		StateCondition c;
		do {
			if (!it.hasNext()) {
				return false;
			}

			c = (StateCondition) it.next();
		} while (!this.isMoreGeneral(c));

		return true;
	}

	public Entity getEntity() {
		return null;
	}

	public boolean equals(Object o) {
		if (!(o instanceof Disjunction)) {
			return false;
		} else {
			Disjunction cond = (Disjunction) o;
			return this.cond_.equals(cond.cond_);
		}
	}

	/**
	 * Sums the hashes of the inner sets, so iteration order does not matter and equal outer sets
	 * give equal hashes.
	 */
	public final int hashCode() {
		int hash = 0;

		Iterator it;
		Set sc;
		for (it = this.cond_.iterator(); it.hasNext(); hash += sc.hashCode()) {
			sc = (Set) it.next();
		}

		return hash;
	}

	public String toString() {
		StringBuffer sb = new StringBuffer();
		Iterator it = this.cond_.iterator();

		while (it.hasNext()) {
			Set sc = (Set) it.next();
			sb.append(sc.toString());
			if (it.hasNext()) {
				sb.append(" OR ");
			}
		}

		return sb.toString();
	}
}
