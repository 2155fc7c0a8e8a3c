/*
 * Computes the condition sets that hold after an operation runs from a state. Each input set first
 * loses its timeout conditions, unless the operation is a system operation with no added or
 * withdrawn conditions. It then loses every condition the operation withdraws. Next it loses all
 * conditions on entities touched by the added conditions, and then the added conditions are put
 * in. The result is AND-combined and split back into disjuncts, and considerOperationOnSet unions
 * these over all input sets.
 */
package uced.stategraph;

import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.Vector;

import uced.domain.AddCondition;
import uced.domain.Operation;
import uced.domain.WithdrawCondition;
import uced.grammar.AnyCondition;
import uced.grammar.BinaryCondition;
import uced.grammar.Condition;
import uced.grammar.Entity;

public class SGraphUtil {
    public SGraphUtil() {
    }

    /**
     * Each element of conds is one condition set. A set that ends up with no conditions yields
     * null and adds nothing, so the union can be empty. Duplicate disjuncts from different inputs
     * collapse in the HashSet.
     */
    public static Set considerOperationOnSet(Operation op, Set<Set> conds) {
        Set<Set> ncondset = new HashSet();
        Iterator condIter = conds.iterator();

        while(condIter.hasNext()) {
            Set cond = (Set)condIter.next();
            Set rset = getResultingConditions(op, cond);
            if (rset != null) {
                ncondset.addAll(rset);
            }
        }

        return ncondset;
    }

    /**
     * Entity removal must run before addAll. Otherwise the added conditions would be stripped
     * again by their own entities.
     */
    static Set<Set> getResultingConditions(Operation op, Set<StateCondition> conds) {
        Set<Condition> ncond = considerWithdrawals(op, conds);
        Vector aConditions = op.getAddedCondition();
        Set<Condition> addedConds = conditionsOf(aConditions);
        ncond = removeConditionsOnEntities(ncond, addedConds);
        ncond.addAll(addedConds);
        // Null signals "no conditions left", so andCombine is never called on an empty set.
        if (ncond.isEmpty()) {
            return null;
        } else {
            Condition acond = BinaryCondition.andCombine(ncond);
            return acond.extractDisjuncs();
        }
    }

    /**
     * Example: an added condition on entity E, applied to existing conditions on E and on F,
     * leaves only the F condition. Each entity pass builds a new set, so the caller's set is not
     * modified.
     */
    public static Set<Condition> removeConditionsOnEntities(Set<Condition> ncond, Set<Condition> addedConds) {
        Iterator condIter = addedConds.iterator();

        while(condIter.hasNext()) {
            Condition c = (Condition)condIter.next();
            Iterator entIter = c.entitiesOf().iterator();

            while(entIter.hasNext()) {
                Entity ent = (Entity)entIter.next();
                ncond = removeAllOn(ent, ncond);
            }
        }

        return ncond;
    }

    /**
     * Skips any entry whose validated condition is null. The LinkedHashSet keeps the vector's
     * order and drops duplicates.
     */
    static Set<Condition> conditionsOf(Vector vec) {
        Set<Condition> conds = new LinkedHashSet();
        Iterator it = vec.iterator();

        while(it.hasNext()) {
            AddCondition ac = (AddCondition)it.next();
            Condition c = ac.getValidatedCondition();
            if (c != null) {
                conds.add(c);
            }
        }

        return conds;
    }

    /**
     * Timeouts are filtered first, then each withdrawal with a non-null validated condition is
     * applied in vector order.
     */
    static Set<Condition> considerWithdrawals(Operation op, Set<StateCondition> conds) {
        Set<Condition> ncond = removeTimeOutsAndOper(conds, op);
        Vector wConditions = op.getWithDrawnCondition();
        Iterator it = wConditions.iterator();

        while(it.hasNext()) {
            WithdrawCondition wc = (WithdrawCondition)it.next();
            Condition c = wc.getValidatedCondition();
            if (c != null) {
                ncond = removeCondition(c, ncond);
            }
        }

        return ncond;
    }

    /**
     * An AnyCondition removes by entity, or removes everything. Any other condition removes only
     * elements equal to it.
     */
    private static Set<Condition> removeCondition(Condition c, Set<Condition> ncond) {
        if (c instanceof AnyCondition) {
            AnyCondition ac = (AnyCondition)c;
            return considerAnyConds(ncond, ac);
        } else {
            Set<Condition> newconds = new HashSet();
            Iterator it = ncond.iterator();

            while(it.hasNext()) {
                Condition nc = (Condition)it.next();
                if (!nc.equals(c)) {
                    newconds.add(nc);
                }
            }

            return newconds;
        }
    }

    /**
     * A universal AnyCondition empties the set.
     */
    private static Set<Condition> considerAnyConds(Set ncond, AnyCondition ac) {
        return (Set<Condition>)(ac.isUniversal() ? new HashSet() : considerAny(ncond, ac));
    }

    /**
     * A wildcarded AnyCondition matches entities by premise. Otherwise it matches by exact entity
     * equality.
     */
    private static Set<Condition> considerAny(Set ncond, AnyCondition ac) {
        Entity ent = ac.getEntity();
        return (Set<Condition>)(ac.isWildCarded() ? removeAllOnWildCard(ent, ncond) : removeAllOn(ent, ncond));
    }

    /**
     * Keeps conditions whose entity does not match this entity's premise. The result is a HashSet,
     * so insertion order is not kept.
     */
    private static Set<Condition> removeAllOnWildCard(Entity entity, Set ncond) {
        Set<Condition> newset = new HashSet();
        Iterator it = ncond.iterator();

        while(it.hasNext()) {
            StateCondition c = (StateCondition)it.next();
            if (!entity.equalsPremiceOf(c.getEntity())) {
                newset.add((Condition)c);
            }
        }

        return newset;
    }

    /**
     * Keeps conditions whose entity is not equal to entity, and preserves their order in a
     * LinkedHashSet.
     */
    private static Set<Condition> removeAllOn(Entity entity, Set ncond) {
        Set<Condition> newset = new LinkedHashSet();
        Iterator it = ncond.iterator();

        while(it.hasNext()) {
            StateCondition c = (StateCondition)it.next();
            if (!entity.equals(c.getEntity())) {
                newset.add((Condition)c);
            }
        }

        return newset;
    }

    /**
     * The outer loop returns on its first pass, so the input is scanned once.
     */
    private static Set<Condition> removeTimeOutsAndOper(Set<StateCondition> ncond, Operation op) {
        Set<Condition> newconds = new LinkedHashSet();
        Iterator it = ncond.iterator();

        while(true) {
            while(it.hasNext()) {
                StateCondition c = (StateCondition)it.next();
                if (c instanceof TimeOutCondition) {
                    // Example: a system operation whose added and withdrawn lists are both empty
                    // keeps TimeOutConditions. Any other operation drops them.
                    if (op.isSystemOperation() && op.getAddedCondition().isEmpty() && op.getWithDrawnCondition().isEmpty()) {
                        newconds.add((Condition)c);
                    }
                } else {
                    newconds.add((Condition)c);
                }
            }

            return newconds;
        }
    }
}
