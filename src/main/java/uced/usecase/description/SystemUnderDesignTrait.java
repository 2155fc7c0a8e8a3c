/*
 * Checks that the system under design named by the trait is a SystemConcept in the domain. The
 * value is trimmed at construction, and an empty value passes. An unknown name is an error unless
 * the domain is in reverse-create mode, where the name is added as a new system concept. A known
 * entity of another kind is an error either way.
 */
package uced.usecase.description;

import uced.domain.Domain;
import uced.domain.SystemConcept;
import uced.grammar.ActiveEntity;
import uced.parser.IncorrectElementException;
import uced.usecase.UseCaseModel;

public class SystemUnderDesignTrait extends Trait
{
  static final String tip_ =
    "What is the System in the Use Case ?\nComponent that reacts to external stimuli in the Use Case.\nMust be a System Concept in the Domain.";

  
  public SystemUnderDesignTrait(String property, String value,
				Description parent)
  {
    // Trimming here means the domain lookup and the stored value never carry surrounding spaces.
    super(property, value.trim() ,parent);
  }


  protected String getTipMessage()
  {
    return tip_;
  }


  public void checkWithDomain(Domain d, UseCaseModel ucm)
    throws IncorrectElementException
  {
    String syst = getValue();
    if (syst == null)
      return;
    if (syst.equals(""))
      return;

    // Lookup goes through active entities, so a name that exists as a non-system entity is found
    // and then rejected below.
    ActiveEntity ent = d.getActiveEntity(syst);
    if (ent == null)
      if ( ! d.isReverseCreateDomain())
	throw new IncorrectElementException(new StringBuilder(" System Under Design <").append(syst).append("> is not a System Concept in the domain").toString());
      else
	d.addSystemConcept(syst);
    else
      if (!(ent instanceof SystemConcept))
	throw new IncorrectElementException(new StringBuilder(" System Under Design <").append(syst).append("> is not a System Concept in the domain").toString());
  }

}
