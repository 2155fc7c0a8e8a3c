/*
 * Stakeholders trait of a description; its only override supplies no tip message.
 */
package uced.usecase.description;

public class StakeholdersTrait extends Trait
{
  public StakeholdersTrait(String property, String value, Description parent)
  {
    super(property, value,parent);
  }


  protected String getTipMessage()
  {
    return null;
  }
}
