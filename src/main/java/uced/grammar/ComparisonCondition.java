/*
 * Represents one leaf condition that compares an entity against a value, such as an attribute
 * compared with '>' and a number, and takes part in the grammar's condition tree and the state
 * graph. Negation is never kept as a flag: the constructors and switchSign fold it into the stored
 * comparison. checkWithDomain rebinds the parsed entity to the domain's entity. isMoreGeneral and
 * includeMorePrecise test implication between conditions on one entity. combinedWith and
 * andCombineWith merge this condition into a conjunction set, shrinking that set or reporting a
 * contradiction with null.
 */
package uced.grammar;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import uced.domain.Domain;
import uced.parser.IncorrectElementException;
import uced.stategraph.StateCondition;

public class ComparisonCondition extends ACondition implements StateCondition {
    /**
     * Either a plain entity or an ObjectReference; getEntity resolves the latter on each call,
     * while toString, isMoreGeneral and entitiesOf read this field directly.
     */
    private Entity entity_;
    private Comparison comparison_;
    private Value value_;
    /**
     * Starts as an empty string so toString prints no "null"; equals and hashCode ignore it.
     */
    private String verb_ = "";

    public ComparisonCondition(Entity entity, Comparison comparison, Value value) {
        init(entity, comparison, value);
    }
    
    /**
     * A negative sign is applied by storing the opposite comparison, so "not (x < 3)" becomes a
     * single comparison and later code never has to look at a sign.
     */
    public ComparisonCondition(Sign sign, Entity entity, Comparison comparison, Value value) {
        Comparison newcomp;
        if (sign.equals(Sign.neg()))
            newcomp = (Comparison)comparison.getOpposite();
        else
            newcomp = comparison;
        init(entity, newcomp, value);
    }
    
    public ComparisonCondition(Sign sign, Entity entity, Comparison comparison, Value value, String verbString) {
        this(sign, entity, comparison, value);
        verb_ = verbString;
    }

    public String getVerb() {
        return verb_;
    }
    
    public void setVerb(String verb) {
        verb_ = verb;
    }
    
    /**
     * Entity, comparison and value references are shared with the original; only the verb string
     * is a new object.
     */
    public Object clone() throws CloneNotSupportedException {
        ComparisonCondition c = (ComparisonCondition) super.clone();
        c.entity_ = entity_;
        c.comparison_ = comparison_;
        c.value_ = value_;
        c.verb_ = new String(verb_);
        return c; 
    }
    
    private void init(Entity entity, Comparison comparison, Value value) {
        this.entity_ = entity;
        this.comparison_ = comparison;
        this.value_ = value;
    }
    
    public boolean isLeaf() {
        return true;
    }
    
    /**
     * Negates in place by swapping to the opposite comparison, the same rule the signed
     * constructor uses.
     */
    public void switchSign() {
        this.comparison_ = (Comparison) this.comparison_.getOpposite();
    }
    
    /**
     * An ObjectReference is resolved on every call, so the result can change between calls.
     * toString and entitiesOf use the stored entity instead.
     */
    public Entity getEntity() {
        if (this.entity_ instanceof ObjectReference) {
            return ((ObjectReference)this.entity_).getCurrentEntity();
        }
        else {
            return this.entity_;
        }
    }
    
    public Comparison getComparison() {
        return this.comparison_;
    }
    
    public String getValue() {
        return this.value_.toString();
    }
    
    /**
     * True when c implies this condition, so this one is the weaker or equal test on the same
     * entity. The stored entity is compared with c's resolved entity, and any non-comparison
     * condition gives false.
     */
    public boolean isMoreGeneral(StateCondition c) {
        if (!(c instanceof ComparisonCondition))
            return false;
        ComparisonCondition cc = (ComparisonCondition) c;
        if (!this.entity_.equals(cc.getEntity()))
            return false;
        return this.checkMoreGeneralSamePosSign(cc);
    }

    private Condition andCombineWith(ComparisonCondition c) {
        return this;
    }
    
    
    /**
     * Table of implications, one branch per pair of comparisons, read as "c implies this".
     * Example: this "> 3", c "> 5" takes the gt/gt branch, where 3 le 5 holds, so the result is
     * true. Any pair with no branch, including every eq/non-eq pair, reaches the final false.
     */
    private boolean checkMoreGeneralSamePosSign(ComparisonCondition c) {
        Value cval = c.value_;
        Comparison ccomp = c.comparison_;
        if (this.comparison_.equals(Comparison.eq())) {
            if (ccomp.equals(Comparison.eq()))
                return this.value_.equals(cval);
        }
        else if (this.comparison_.equals(Comparison.ne())) {
            // "!= v" is implied by "= w" when v differs from w. Example: this "!= 3", c "< 2" runs
            // 3 ge 2, which is true, since every value below 2 differs from 3.
            if (ccomp.equals(Comparison.eq()))
                return ! this.value_.equals(cval);
            else if (ccomp.equals(Comparison.ne()))
                return this.value_.equals(cval);
            else if (ccomp.equals(Comparison.gt()))
                return this.value_.le(cval);
            else if (ccomp.equals(Comparison.ge()))
                return this.value_.lt(cval);
            else if (ccomp.equals(Comparison.lt()))
                return this.value_.ge(cval);
            else if (ccomp.equals(Comparison.le()))
                return this.value_.gt(cval);
        }
        else if (this.comparison_.equals(Comparison.gt())) {
            // A strict lower bound is implied only by an equality or a lower bound that lies above
            // it; c as != or any upper bound never qualifies.
            if (ccomp.equals(Comparison.eq()))
                return this.value_.lt(cval);
            else if (ccomp.equals(Comparison.ne()))
                return false;
            else if (ccomp.equals(Comparison.gt()))
                return this.value_.le(cval);
            else if (ccomp.equals(Comparison.ge()))
                return this.value_.lt(cval);
            else if (ccomp.equals(Comparison.lt()))
                return false;
            else if (ccomp.equals(Comparison.le()))
                return false;
        }
        else if (this.comparison_.equals(Comparison.ge())) {
            if (ccomp.equals(Comparison.eq()))
                return this.value_.le(cval);
            else if (ccomp.equals(Comparison.ne()))
                return false;
            else if (ccomp.equals(Comparison.gt()))
                return this.value_.lt(cval);
            else if (ccomp.equals(Comparison.ge()))
                return this.value_.le(cval);
            else if (ccomp.equals(Comparison.lt()))
                return false;
            else if (ccomp.equals(Comparison.le()))
                return false;
        }
        else if (this.comparison_.equals(Comparison.lt())) {
            if (ccomp.equals(Comparison.eq()))
                return this.value_.gt(cval);
            else if (ccomp.equals(Comparison.ne()))
                return false;
            else if (ccomp.equals(Comparison.gt()))
                return false;
            else if (ccomp.equals(Comparison.ge()))
                return false;
            else if (ccomp.equals(Comparison.lt()))
                return this.value_.ge(cval);
            else if (ccomp.equals(Comparison.le()))
                return this.value_.gt(cval);
        }
        else if (this.comparison_.equals(Comparison.le())) {
            if (ccomp.equals(Comparison.eq()))
                return this.value_.ge(cval);
            else if (ccomp.equals(Comparison.ne()))
                return false;
            else if (ccomp.equals(Comparison.gt()))
                return false;
            else if (ccomp.equals(Comparison.ge()))
                return false;
            else if (ccomp.equals(Comparison.lt()))
                return this.value_.gt(cval);
            else if (ccomp.equals(Comparison.le()))
                return this.value_.ge(cval);
        }
        return false;
    }
    
    /**
     * Stops at the first condition in the set that implies this one; an empty set gives false.
     * Every element must be a StateCondition, or the cast throws.
     */
    public boolean includeMorePrecise(Set conditions) {
        Iterator i = conditions.iterator();
        while (i.hasNext()) {
            StateCondition c = (StateCondition) i.next();
            if (this.isMoreGeneral(c))
                return true;
        }
        return false;
    }

    /**
     * Compares value text, comparison and resolved entity; the verb plays no part, so "is" and
     * "are" forms of one test are equal.
     */
    public boolean equals(Object o) {
        if (!(o instanceof ComparisonCondition))
            return false;
        ComparisonCondition cond = (ComparisonCondition)o;        
        if (!this.getValue().equals(cond.getValue()))
            return false;
        if (!this.getComparison().equals(cond.getComparison()))
            return false;
        if (!this.getEntity().equals(cond.getEntity()))
            return false;
        return true;
    }
    
    /**
     * Built from the resolved entity and the stored fields; the verb is left out, as in equals.
     */
    public final int hashCode() {
        // Uses the same fields as equals, including the resolved entity, so two equal conditions
        // hash the same.
        return getEntity().hashCode() +
          value_.hashCode() + comparison_.hashCode();
    }
    
    public String toString() {
        // The stored entity's full name is used, not the resolved one. With the default empty
        // verb, two spaces separate name and comparison.
        return entity_.getFullName() + " " + verb_
        	+ " " + this.getComparison() 
        	+ " " + this.getValue();
    }

    /**
     * A named non-entity condition whose text matches toString wins first. Otherwise the entity is
     * looked up by full name. In a reverse-create domain an unknown entity is recorded through
     * addNonExistCondition and null is returned, while in other domains it throws. On success a
     * new condition is bound to the domain's entity, and the verb is dropped because the
     * three-argument constructor leaves it empty.
     */
    public Condition checkWithDomain(Domain domain) throws IncorrectElementException {
        Condition neCond = domain.findNECondition(this.toString());
        if (neCond != null)
        	return neCond;
        Entity ent = domain.getEntity(entity_.getFullName());
        if (domain.isReverseCreateDomain() && ent == null) {
        	domain.addNonExistCondition(this);
        	return null;
        }
        else if (ent == null) {
           throw new IncorrectElementException("<" + entity_.getFullName() + ">" + " is not a domain entity");
        }
        else if (!domain.isReverseCreateDomain() && domain.canHaveDiscreteValues(ent))
           throw new IncorrectElementException("<" + entity_.getFullName() + ">" + " must have discrete values");
                
        return new ComparisonCondition(ent, comparison_, value_);
    }

    /* (non-Javadoc)
     * @see uced.grammar.Condition#extractDisjuncs()
     */
    public Set extractDisjuncs() {
        // Disjunctive form of a leaf: one disjunct made of a single conjunct, this condition.
        Set res = new HashSet();
        Set disj = new HashSet();
        disj.add(this);
        res.add(disj);
        return res;
    }

    /* (non-Javadoc)
     * @see uced.grammar.Condition#combinedWith(java.util.Set)
     */
    public Condition combinedWith(Set ns) {
        // Checks the conditions already collected in a conjunction. An equal one is returned as it
        // stands; the first one on the same entity is merged through andCombineWith, which may
        // remove it from ns. The iterator is not used again after that removal because the method
        // returns at once. Elements that are not Conditions raise ClassCastException on the cast
        // and are skipped. With no match the result is this, for the caller to add.
        Iterator i = ns.iterator();
        while (i.hasNext()) {
            try {
                Condition cond = (Condition) i.next();
                if (cond instanceof ComparisonCondition) {
                	if(this.equals(cond))
                		return cond;
                    ComparisonCondition c = (ComparisonCondition)cond;
                    if (entity_.equals(c.getEntity()))
                        return andCombineWith(ns, c);
                }
            }
            catch (ClassCastException e) {}
        }
        return this;
    }
    
    /**
     * Computes the conjunction of this and c on one entity. It returns null when they contradict,
     * returns c when c is the tighter of the two, or returns this (or a new narrower condition)
     * after removing c from ns when c is no longer needed. When no branch matches, it also returns
     * null.
     */
    public Condition andCombineWith(Set ns, ComparisonCondition c) {
        Value cval = c.value_;
        Comparison ccomp = c.comparison_;
        
        // "= v" subsumes any consistent bound. Example: this "= 5", c "> 3" passes 5 gt 3, so c is
        // removed and "= 5" stands; with c "> 7" the test fails and null marks the contradiction.
        if (comparison_.equals(Comparison.eq())) {
            if (ccomp.equals(Comparison.eq())) {
                if (value_.equals(cval))
                    return c;
                return null; //inconsistent
            }
            else if (ccomp.equals(Comparison.ne())) {
                if (value_.equals(cval))
                    return (Condition) null; //inconsistent
                ns.remove(c); //represented by this.
                return this;
            }            
            else if (ccomp.equals(Comparison.gt())) {
                if (value_.gt(cval)) {
                    ns.remove(c); //represented by this.
                    return this;
                }
                return (Condition) null; //inconsistent
            }
            else if (ccomp.equals(Comparison.ge())) {
                if (value_.ge(cval)) {
                    ns.remove(c); //represented by this.
                    return this;
                }
                return (Condition) null; //inconsistent                
            }
            else if (ccomp.equals(Comparison.lt())) {
                if (value_.lt(cval)) {
                    ns.remove(c); //represented by this.
                    return this;
                }
                return (Condition) null; //inconsistent                
            }            
            else if (ccomp.equals(Comparison.le())) {
                if (value_.le(cval)) {
                    ns.remove(c); //represented by this.
                    return this;
                }
                return (Condition) null; //inconsistent                
            }            
        }
        else if (comparison_.equals(Comparison.ne())) {
            // "!= v" is dropped in favour of c whenever c already excludes v. Otherwise both are
            // kept: this is returned and c stays in ns.
            if (ccomp.equals(Comparison.eq())) {
                if (value_.equals(cval))
                    return (Condition) null; //inconsistent
                return c;
            }
            else if (ccomp.equals(Comparison.ne())) { //represented by the other iteration.
                if (value_.equals(cval))
                    return c;
                return this;
            }            
            else if (ccomp.equals(Comparison.gt())) {
                if (value_.le(cval))
                    return c;
                return this;
            }
            else if (ccomp.equals(Comparison.ge())) {
                // Example: this "!= 5", c ">= 5": the values are equal, so c is removed and the
                // two are replaced by "> 5".
                if (value_.lt(cval))
                    return c;
                else if (value_.equals(cval)) {//range summarized
                	ns.remove(c);
                	return new ComparisonCondition(entity_, Comparison.gt(), value_);
                }
                return this;
            }
            else if (ccomp.equals(Comparison.lt())) {
                if (value_.ge(cval))
                    return c;
                return this;
            }
            else if (ccomp.equals(Comparison.le())) {
                if (value_.gt(cval))
                    return c;
                else if (value_.equals(cval)){ //range summarized
                	ns.remove(c);
                	return new ComparisonCondition(entity_, Comparison.lt(), value_);
                }
                return this;
            }            
        }
        else if (comparison_.equals(Comparison.gt())) {
            // With a strict lower bound, c "= w" survives only if w lies above the bound; two
            // lower bounds keep the larger one, and c is removed when this one is tighter.
            if (ccomp.equals(Comparison.eq())) {
                if (value_.lt(cval))
                    return c;
                return (Condition) null; //inconsistent                
            }
            else if (ccomp.equals(Comparison.ne())) { 
                if (value_.ge(cval)) {
                	ns.remove(c); //represented by this.
                	return this;
                }
                return this;
            }            
            else if (ccomp.equals(Comparison.gt())) { //represented by the other iteration.
                if (value_.le(cval))
                    return c;
                ns.remove(c); //represented by this.
                return this;
            }
            else if (ccomp.equals(Comparison.ge())) {
                if (value_.lt(cval))
                    return c;
                ns.remove(c); //represented by this.
                return this;
            }

            else if (ccomp.equals(Comparison.lt())) {
                // Example: this "> 5", c "< 5" gives 5 ge 5, so the range is empty and null is
                // returned; with c "< 8" both stay.
                if (value_.ge(cval)) 
                    return (Condition) null; //inconsistent
                return this;
            }
            else if (ccomp.equals(Comparison.le())) {
                if (value_.ge(cval)) 
                    return (Condition) null; //inconsistent
                return this;
            }
        }
        else if (comparison_.equals(Comparison.ge())) {
            if (ccomp.equals(Comparison.eq())) {
                if (value_.le(cval))
                    return c;
                return (Condition) null; //inconsistent
            }            
            else if (ccomp.equals(Comparison.ne())) {
                // Example: this ">= 5", c "!= 5" becomes "> 5"; with c "!= 3" the != adds nothing,
                // so it is removed.
                if (value_.gt(cval)) {
                    ns.remove(c); //represented by this.
                    return this;
                }
                else if (value_.equals(cval)) {//range summarized
                    ns.remove(c); //represented by this.
                	return new ComparisonCondition(entity_, Comparison.gt(), value_);
                }
                return this;
            }
            else if (ccomp.equals(Comparison.gt())) {//represented by the other iteration.
                if (value_.le(cval))
                    return c;
                ns.remove(c); //represented by this.
                return this;
            }
            else if (ccomp.equals(Comparison.ge())) {
                if (value_.le(cval))
                    return c;
                ns.remove(c); //represented by this.
                return this;                
            }

            else if (ccomp.equals(Comparison.lt())) {
                if (value_.ge(cval))
                    return null; //inconsistent                
                return this;                
            }
            else if (ccomp.equals(Comparison.le())) {
                // Example: this ">= 5", c "<= 5" narrows to the single point "= 5"; with c "<= 4"
                // the range is empty.
                if (value_.gt(cval)) 
                    return (Condition) null; //inconsistent
                else if (value_.equals(cval)) {//range summarized
                    ns.remove(c); //represented by this.
                	return new ComparisonCondition(entity_, Comparison.eq(), value_);
                }
                return this;                
            }            
        }
        else if (comparison_.equals(Comparison.lt())) {
            // Mirror of the strict lower-bound case for an upper bound: two upper bounds keep the
            // smaller one, and a lower bound at or above it contradicts.
            if (ccomp.equals(Comparison.eq())) {
                if (value_.gt(cval))
                    return c;
                return null; //inconsistent                
            }
            else if (ccomp.equals(Comparison.ne())) {
                if (value_.le(cval)) {
                    ns.remove(c); //represented by this.
                    return this;                    
                }
                return this;                
            }
            else if (ccomp.equals(Comparison.gt())) {
                if (value_.le(cval)) 
                    return (Condition) null; //inconsistent                
                return this;                
            }
            else if (ccomp.equals(Comparison.ge())) {
                if (value_.le(cval)) 
                    return (Condition) null; //inconsistent
                return this;                
            }

            else if (ccomp.equals(Comparison.lt())) {
                // Example: this "< 3", c "< 5" removes c and keeps "< 3"; with c "< 2", c is the
                // tighter bound and is returned.
                if (value_.lt(cval)) { //c represented by this
                    ns.remove(c); 
                    return this;
                }
                return c; //this represented by c                
            }
            else if (ccomp.equals(Comparison.le())) {//c represented by this.
                if (value_.le(cval)) {
                    ns.remove(c);
                    return this;                
                }
                return c;
            }            
        }
        else if (comparison_.equals(Comparison.le())) {
            if (ccomp.equals(Comparison.eq())) {
                if (value_.ge(cval))
                    return c;
                return (Condition) null; //inconsistent                
            }
            else if (ccomp.equals(Comparison.ne())) {
                // Example: this "<= 5", c "!= 5" becomes "< 5"; with c "!= 7", c lies outside the
                // range and is removed.
                if (value_.lt(cval)) {
                    ns.remove(c); //represented by this.
                    return this;
                }
                else if (value_.equals(cval)) {//range summarized
                    ns.remove(c); //represented by this.
                	return new ComparisonCondition(entity_, Comparison.lt(), value_);
                }
                return this;                
            }
            else if (ccomp.equals(Comparison.gt())) {
                if (value_.le(cval)) 
                    return (Condition) null; //inconsistent
                return this;
            }
            else if (ccomp.equals(Comparison.ge())) {
                // Example: this "<= 5", c ">= 5" collapses to "= 5"; with c ">= 6" the range is
                // empty.
                if (value_.lt(cval)) 
                    return (Condition) null; //inconsistent                
                else if (value_.equals(cval)) {//range summarized
                    ns.remove(c); //represented by this.
                	return new ComparisonCondition(entity_, Comparison.eq(), value_);
                }
                return this;
            }

            else if (ccomp.equals(Comparison.lt())) {
                if (value_.ge(cval)) {
                    return c;
                }
                ns.remove(c);
                return this;                
            }
            else if (ccomp.equals(Comparison.le())) {
                if (value_.ge(cval)) {
                    return c;
                }
                ns.remove(c);
                return this;                
            }            
        }
        
        return null;
    }

    /* (non-Javadoc)
     * @see uced.grammar.Condition#entitiesOf()
     */
    public Set entitiesOf() {
        // Holds the stored entity, without resolving an ObjectReference.
        Set res = new HashSet();
        res.add(entity_);
        return res;
    }

}
