package uced.domain;

/**
 * Here take the information of the Domain
 */

public
class DomainData
{
  /**
   * Plain holder with public fields. Nothing sets them here, so any of them may be null.
   */
  public Domain domain;
  public Concept concept;  
  public Attribute attribute;
  public Aggregation aggregation;
}
