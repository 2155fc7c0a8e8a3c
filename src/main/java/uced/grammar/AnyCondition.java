package uced.grammar;

import java.util.HashSet;
import java.util.Set;

import uced.domain.Domain;
import uced.parser.IncorrectElementException;

/**
* Represents an elementary 'any' condition in the grammar
*/

public class AnyCondition extends ACondition{

  private Entity entity_;
  private boolean wildcard_;

  private static final String PARM = "< P >";

/** 
* Constructs a 'any' condition using the given entity.
* @param ent               entity
* @param wcard             true if a wildcard is the suffix of the entity
*/
  public AnyCondition( Entity ent, boolean wcard ) {
    // A null entity, or one with an empty name, falls back to SimpleEntity.UNIVERSAL, so entity_
    // is set to a non-null value here.
    if (ent != null) {
      if (ent.getName().equals("")) {
        entity_ = SimpleEntity.UNIVERSAL;
      }
      else {
        entity_ = ent;
      }
    }
    else {
      entity_ = SimpleEntity.UNIVERSAL;
    }
    wildcard_ = wcard;
  }
  
  /**
  * Constructs a clone of the condition; the entity is shared.
  * @return      a clone of the condition
  * @see         Condition 
  * @see         ACondition 
  * @see         java.lang.CloneNotSupportedException
  */
  public Object clone() throws CloneNotSupportedException {
    AnyCondition c = (AnyCondition) super.clone();
    c.entity_ = entity_;
    return c;
  }
  
/** Returns true if and only if universal */
  public boolean isUniversal() {
    return (entity_.equals( SimpleEntity.UNIVERSAL ));
  }

/** Returns true if and only if a wildcard is the suffix of the entity */
  public boolean isWildCarded() {
    return wildcard_;
  }

/** Is an elementary condition? */
  public boolean isLeaf() {
    return true;
  }
  
/** Returns the entity of the condition */
  public Entity getEntity() {
    // An object reference is resolved to the entity it currently points at. The equals, toString
    // and entitiesOf methods use entity_ directly, so they can see a different entity than this
    // returns.
    if (entity_ instanceof ObjectReference) {
      return ((ObjectReference)entity_).getCurrentEntity();
    }
    else {
      return entity_;
    }
  }

/** Reverses the outcome of the condition */
  public void switchSign() {
    //nothing
  }

  public boolean equals(Object o) {
    if (! (o instanceof AnyCondition)) return false;
    AnyCondition cond = (AnyCondition) o;

    if (entity_.equals(cond.entity_) &&
        wildcard_ == cond.wildcard_) return true;
    
    return false;
  }

  public int hashCode() {
    return entity_.hashCode() * 31 + (wildcard_ ? 1 : 0);
  }

  public Condition checkWithDomain(Domain domain) throws IncorrectElementException{
    if (entity_ == null) return this;
    // Matches the name path to the closest domain entity. A null result means no match and aborts
    // the check.
    Entity ent = domain.getClosestEntity(entity_.getNameArray());
    if (ent == null) {
      throw new IncorrectElementException("<" + entity_.getFullName() + ">" +
                                          " is not a domain entity");
    }

    // Returns a new condition on the domain entity and keeps the wildcard flag, leaving this
    // condition unchanged.
    return new AnyCondition(ent, wildcard_);
  }

  public Set extractDisjuncs() {
    return null;
  }
  
  public Condition combinedWith(Set ns) {
    return this;
  }
  
  public Set entitiesOf() {
    Set res = new HashSet();
    res.add(entity_);
    return res;
  }

  public String toString() {
    StringBuffer sb = new StringBuffer();
    sb.append("ANY ON ");
    sb.append(entity_.toString());
    // A wildcard shows as a trailing '*' after the entity text.
    if (wildcard_) { sb.append("*"); }
    return sb.toString();
  }

}
