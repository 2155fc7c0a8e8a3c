package uced.grammar;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import uced.domain.Domain;
import uced.parser.IncorrectElementException;

/**
* Represents a binary condition in the grammar: 'cond op cond'
*/

public class BinaryCondition extends ACondition{

  protected Condition firstCondition_;
  protected Association association_;
  protected Condition secondCondition_;

/**
* Constructs a new binary condition
* @param c1             is the first part of the binary condition.
* @param o              is the associtation in the binary condition.
* @param c2             is the second part of the binary condition.
* @see Condition
*/
  public BinaryCondition (Condition c1, Association o, Condition c2) {
    init(c1,o,c2);
  }

  private void init(Condition c1, Association o, Condition c2) {
    firstCondition_  = c1;
    association_    = o;
    secondCondition_ = c2;
  }

  
  /**
  * Constructs a deep clone of the condition.
  * The association and both parts are cloned.
  * @return      a deep clone of the condition
  * @see         java.lang.CloneNotSupportedException
  */
  public Object clone() throws CloneNotSupportedException {
    // Deep clone: the association and both children are copied, so switchSign on the copy leaves
    // the original tree as it was.
    BinaryCondition c = (BinaryCondition)  super.clone();
    c.association_ = (Association) association_.clone();
    c.firstCondition_  = (Condition) firstCondition_.clone();
    c.secondCondition_ = (Condition) secondCondition_.clone();
    return c;
  }

/** Returns false, since binary conditions have two components. */
  public boolean isLeaf() { return false; }
  
/** Reverses the outcome of the condition */
  public void switchSign() {
    // De Morgan: both children are negated and AND/OR is swapped, e.g. (a AND b) becomes (not a OR
    // not b).
    firstCondition_.switchSign();
    association_ = association_.getOppositeAssociation();
    secondCondition_.switchSign();
  }
    
/** Returns the first part of the binary condition. */
  public Condition getFirstCondition() {
    return firstCondition_;
  }

/** Returns the second part of the binary condition. */
  public Condition getSecondCondition() {
    return secondCondition_;
  }
  
/** Returns the association of the condition */
  public Association getAssociation() {
    return association_;
  }
  /**
   * A binary condition has no single entity; entitiesOf gives the entities of both parts.
   */
  public Entity getEntity() { return null; }
  
/** Returns the tree representation of the binary condition. */
  public String toString() {
    return "(" +
           firstCondition_ + " " +
           association_ + " " +
           secondCondition_ +
           ")";
  }

/** Checks whether the given object is a condition equal to this condition. */
  public boolean equals(Object o) {
    if (! (o instanceof BinaryCondition)) return false;
    BinaryCondition cond = (BinaryCondition)o;
    if (! this.getAssociation().equals(cond.getAssociation()) ) return false;
    if (! this.getFirstCondition().equals(cond.getFirstCondition()) ) return false;
    if (! this.getSecondCondition().equals(cond.getSecondCondition()) ) return false;
    return true;
  }

  public Condition combinedWith (Set ns) {
    return this;
  }
  
/** 
* Checks the condition with the domain and returns the projection of this condition in the
* domain. Returns null if the condition does not have a projection in the domain.
*/
  public Condition checkWithDomain(Domain domain) throws IncorrectElementException {
    // Both parts are checked, and an exception from either propagates. A null from either part
    // makes the whole result null. The new condition shares this association object, which
    // switchSign replaces rather than changes.
    Condition first  = firstCondition_.checkWithDomain(domain);
    Condition second = secondCondition_.checkWithDomain(domain);
    if (first != null &&
        second != null) {
      return new BinaryCondition(first,
                                 association_,
                                 second);
    }
    else return null;
  }


/** 
* Extracts the disjuncts by turning the binary condition into disjunctive normal form (DNF):
* returns a set of sets, each inner set holding conditions that are combined by 'and'.
* If the condition is based on an 'and' association, builds the cross combination
* of the disjuncts of both parts, dropping combinations that cannot be combined.
* If the condition is based on an 'or' association, joins the disjuncts of both parts.
*/
  public Set extractDisjuncs(){
    // Each part yields a set of conjunct sets, i.e. its disjunctive normal form.
    Set vs1 = firstCondition_.extractDisjuncs();
    Set vs2 = secondCondition_.extractDisjuncs();
    Set combined = new HashSet();
    // AND takes the cross product, e.g. {{a},{b}} with {{c}} gives {{a,c},{b,c}}, less any pair
    // for which combine returns null.
    if      ( association_.equals( Association.and() ) ) {
      Iterator i = vs1.iterator();
      while ( i.hasNext() ) {
        Set s1 = (Set) i.next();
        Iterator j = vs2.iterator();
        while ( j.hasNext() ) {
          Set s2 = (Set) j.next();
          Set ns = combine(s1,s2);
          if (ns != null) combined.add( ns );
        }
      }
      return combined;
    }
    else if ( association_.equals( Association.or() ) ) {
      combined.addAll( vs1 );
      combined.addAll( vs2 );
    }
    return combined;
  }

  /**
   * Merges s1 then s2 into a new set, passing each condition through combinedWith against what has
   * been gathered so far. One null result marks the conjunction impossible and returns null.
   */
  public static Set combine (Set s1, Set s2) {
    Set ns = new HashSet();
    Iterator i = s1.iterator();
    while (i.hasNext()) {
      Condition c = (Condition) i.next();
      Condition nc = c.combinedWith(ns);
      if (nc == null) return null;
      ns.add(nc);
    }
      
    Iterator j = s2.iterator();
    while (j.hasNext()) {
      Condition c = (Condition) j.next();
      Condition nc = c.combinedWith(ns);
      if (nc == null) return null;
      ns.add(nc);
    }
    
    return ns;
  }

  public Set entitiesOf() {
    Set res = new HashSet();
    res.addAll(firstCondition_.entitiesOf());
    res.addAll(secondCondition_.entitiesOf());
    return res;
  }

  /**
   * A null argument stands for no condition, so the other argument is returned unchanged, and null
   * if both are null.
   */
  public static Condition andCombineConditions(Condition c1, Condition c2) {
    if (c1 != null) {
      if (c2 != null) {
        Set c1set = c1.extractDisjuncs();
        Set c2set = c2.extractDisjuncs();
        return andCombineCondSets(c1set, c2set);
      }
      else {
        return c1;
      }
    }
    else return c2;
  }

  /**
   * Every pair of conjunct sets is merged and rebuilt as one AND chain, impossible pairs are
   * dropped, and the survivors are joined by OR. If none survive, orCombine yields the null
   * condition and null is returned.
   */
  private static Condition andCombineCondSets(Set c1sets, Set c2sets) {
    Set csets = new HashSet();
    Iterator i = c1sets.iterator();
    while (i.hasNext()) {
      Set c1set = (Set) i.next();
      Iterator j = c2sets.iterator();
      while (j.hasNext()) {
        Set c2set = (Set) j.next();
        Set cset = new HashSet();
        cset.addAll(c1set);
        cset.addAll(c2set);
        
        //handle the set as one condition
        Condition andc = andCombine(cset);
        if (andc != null) { csets.add(andc); }        
      }
    }

    Condition res = orCombine(csets);
    if (res.isNull()) return null;
    else              return res;    
  }

  /**
   * Returns null if any condition cannot be combined with those after it. Otherwise returns a
   * right-nested AND chain in the collection's iteration order.
   */
  public static Condition andCombine(Collection ncond) {
    if (canBeAndCombined(ncond)) {
      return combineSet(Association.and(), ncond.toArray(), 0);
    }
    else return null;
  }

  /**
   * Each condition is checked against the set of all later ones, e.g. for [a,b,c], a against {b,c}
   * and then b against {c}. One null result rejects the whole collection.
   */
  private static boolean canBeAndCombined(Collection ncond) {
    Object[] conds = ncond.toArray();
    for (int i=0; i<conds.length-1; i++) {
      Condition c = (Condition) conds[i];
      Set rc = new HashSet();
      for (int j=i+1; j<conds.length; j++) { rc.add((Condition) conds[j]); }

      if (c.combinedWith(rc) == null) return false;
    }
    return true;
  }
  
  public static Condition orCombine(Set ncond) {
    return combineSet(Association.or(), ncond.toArray(), 0);
  }
  
  /**
   * Builds a right-nested chain from index i, e.g. [a,b,c] gives (a op (b op c)). A single element
   * is returned as is, and an empty range gives the NullCondition default.
   */
  private static Condition combineSet(Association op, Object[] ncond, int i) {
    if (i >= ncond.length) { 
      return NullCondition.getDefault();
    }
   
    Condition c = (Condition) ncond[i++];
    if (i == ncond.length) { return c; }
    
    return new BinaryCondition(c,
                               op,
                               combineSet(op, ncond, i));
  }

  private boolean canFormulateBinaryCondition () {
    BinaryCondition bCond = new BinaryCondition(firstCondition_,
                                                association_,
                                                secondCondition_);
    if (! bCond.extractDisjuncs().isEmpty()) return true;
    else                                     return false;
  }

  /**
   * Rewrites cond as an OR of AND chains, one chain per conjunct set. Returns null when there are
   * no disjuncts or when no chain survives.
   */
  public static Condition simplify (Condition cond) {
    Set csets = cond.extractDisjuncs();
    if (! csets.isEmpty()) {
      Set andconds = new HashSet();
      Iterator csetsi = csets.iterator();
      while (csetsi.hasNext()) {
        Set cset = (Set) csetsi.next();
        Condition andc = andCombine(cset);
        if ((andc != null) && 
            (! (andc instanceof NullCondition))) andconds.add(andc);
      }
      if (! andconds.isEmpty()) { return orCombine(andconds); }
      else { return null; }
    }
    else {
      return null;
    }
  }
  
}
