/*
 * Continuation line of a trait: it has no property name, shows a fixed four-space label, gives no
 * tip text and can be removed on its own.
 */
package uced.usecase.description;

public class TraitLine extends Trait
{
  static String label_="    ";
  public TraitLine(String value, Description parent)
    {
    super("", value, parent);
    }

  protected boolean canRemoveLine()
    { return true; }
  public void delete() //redefined
    {getParent().removeChild(this);}

  /**
   * Identity only, so two lines with equal text stay distinct.
   */
  public boolean equals(Object o)
    {
    if (this==o) return true;
    return false;
    }
	
	public StringBuffer getLabel()
	{return new StringBuffer(label_);}
	
	/**
	 * Inserts right after this line inside the parent trait, not at the end.
	 */
	public UseCaseDescriptionBlock addTraitLine(String value) {
		TraitLine newline = new TraitLine(value, description_);
		Trait parent= (Trait) getParent();
		if (parent.insertChildAfter(this,newline))
			return newline;
		return NullUseCaseDescriptionBlock.getDefault();

	}
  protected String getTipMessage()
    { return null; }

}
