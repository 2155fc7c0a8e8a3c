/*
 * Validates a use case's scope value against an allowed list. The list comes from the property
 * file under key "scope", or from three built-in names when that yields nothing. The trimmed value
 * must equal one entry ignoring case, else an exception lists every allowed name.
 */
package uced.usecase.description;

import uced.domain.Domain;
import uced.parser.IncorrectElementException;
import uced.usecase.UseCaseModel;
import uced.util.Vector;

public class ScopeTrait extends Trait
{
  static final String tip_ = "what is being considered black-box ?\nBy default one of: 'Function', 'Design', 'Outermost Scope'";
  private static final String SCOPE_NAME_FUNCTION  = "Function";
  private static final String SCOPE_NAME_DESIGN    = "Design";
  private static final String SCOPE_NAME_OUTERMOST = "Outermost Scope";
  private static final String TRAIT_SCOPE_KEY = "scope";


  public ScopeTrait(String property, String value, Description parent)
  {
    super(property, value,parent);
  }


  public void checkWithDomain(Domain d, UseCaseModel ucm)
    throws IncorrectElementException
  {
    Vector scopes = new Vector(); 
    String[] defaultScopeNames =
      { SCOPE_NAME_FUNCTION, SCOPE_NAME_DESIGN, SCOPE_NAME_OUTERMOST };
    scopes = getTraitValuesFromPropFile(TRAIT_SCOPE_KEY);
    if (scopes.isEmpty())
      scopes.addAll(defaultScopeNames);

    String defScopes = "";
    // An empty value is accepted without any check.
    if (getValue().equals(""))
      return;
    // With the defaults the message ends " [Function] [Design] [Outermost Scope]"; a value such as
    // " design " matches without error.
    for (int i=0; i<scopes.size(); i++)
	defScopes += " [" + scopes.get(i) + "]";
    boolean isMatched = false;
    for (int i=0; i< scopes.size(); i++)
      if (((String)scopes.get(i)).equalsIgnoreCase(getValue().trim()))
	{
	  isMatched = true;
	  break;
	}
    if (! isMatched)
      throw new IncorrectElementException("Scope should be one of the following values:"
						  + defScopes);
  }


  protected String getTipMessage()
  {
    return tip_;
  }

}
