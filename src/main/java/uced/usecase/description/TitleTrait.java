/*
 * Title trait of a description; its only override returns a tip asking for a short, unique active
 * verb phrase.
 */
package uced.usecase.description;

public class TitleTrait extends Trait
{
  static final String tip_ = "Short active verb phrase that summarizes \nthe Use Case goal.\nUniquely identifies the Use Case.";
  
  public TitleTrait(String property, String value, Description parent)
  {
    super(property, value,parent);
  }


  protected String getTipMessage()
  {
    return tip_;
  }

}
