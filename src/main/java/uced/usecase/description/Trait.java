/*
 * Represents one labelled property of a use case description, such as a title or goal, as a block.
 * Its value is the first line, and its children are TraitLine continuation lines. The owning
 * Description supplies its use case, numbering settings and following procedure block. It can also
 * read the allowed values for a property from traits.properties in the working directory.
 */
package uced.usecase.description;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.Iterator;
import java.util.Properties;
import java.util.StringTokenizer;

import uced.domain.Domain;
import uced.parser.IncorrectElementException;
import uced.usecase.UseCase;
import uced.usecase.UseCaseModel;
import uced.util.Block;
import uced.util.DescriptionNumberSystem;
import uced.util.NumberIndex;
import uced.util.Vector;

public abstract class Trait extends AbstractUseCaseDescriptionBlock
{
	protected String PRELABEL_="";
	private String property_;
	/**
	 * Owning description; the use case, properties, separator line and image index all come
	 * through it.
	 */
	protected Description description_;
	/**
	 * Resolved once when the class loads, using the working directory at that moment.
	 */
	private static final String PROP_FILE_PATH = System.getProperty("user.dir") + File.separator + "traits.properties";
	
	
	public Trait(String property, String value, Description parent)
	{
		super(value);
		description_=parent;
		init(property);
	}
	
	public UseCase getUseCase(){
		return description_.getUseCase();
	}
	
	private void init(String property)
	{
		property_=property;
		addChildType(TraitLine.class);
	}
	
	public String getProperty()
	{return property_;}
	
	// creates an empty block of the same concrete trait class
	protected Block createBlock()
	{
		// Relies on the first constructor that reflection reports taking (String, String,
		// Description); a mismatch or a failing constructor ends in IllegalArgumentException.
		try {
			return (Block) getClass().getDeclaredConstructors()[0].newInstance(property_, "", description_);
		}
		catch (InstantiationException | IllegalAccessException | InvocationTargetException e) {
			throw new IllegalArgumentException("There's a bug in my bucket dear Marla");
		}
	}

	public void delete(){}
	
	public UseCaseDescriptionBlock determineNodeBeforeFirst()
	{
		return this;
	}
	
	/**
	 * Equal when both the property name and the value match; TraitLine replaces this with
	 * identity.
	 */
	public boolean equals(Object obj)
	{
		if (!(obj instanceof Trait))
			return false;
		Trait trait=(Trait) obj;
		if (!getProperty().equals(trait.getProperty()))
			return false;
		if (!getValue().equals(trait.getValue()))
			return false;
		return true;
	}

	public UseCaseDescriptionBlock createNextBlock()
	{
		// the block following the traits is the first procedure block
		AbstractUseCaseDescription descr=description_.getUseCaseDescription();
		return descr.firstProcedureBlock();
	}
	
	public UseCaseDescriptionBlock insertBlockAfter()
	{
		return addTraitLine("");
	}
	
	/**
	 * Appends a continuation line after all existing children; a refused child yields the shared
	 * null block, never null.
	 */
	public UseCaseDescriptionBlock addTraitLine(String value)
	{
		Trait newline= new TraitLine(value, description_);
		if (addChild(newline))
			return newline;
		return NullUseCaseDescriptionBlock.getDefault();
	}
	
	public UseCaseDescriptionBlock insertBlockAfter(UseCaseDescriptionBlock newChild)
	{return NullUseCaseDescriptionBlock.getDefault(); }

	public UseCaseDescriptionBlock insertExtensionPointAfter()
	{return NullUseCaseDescriptionBlock.getDefault();} 

	public String preLabel()
	{return PRELABEL_;}
	
	public StringBuffer getLabel()
	{
		AbstractUseCaseDescription usecase_=description_.getUseCaseDescription();
		NumberIndex numberIndex=new NumberIndex();
		// The label text comes from this block's index, formatted by the description's numbering
		// properties.
		return new DescriptionNumberSystem(usecase_.getProperties()).getText(numberIndex.next(NumberIndex.numberOf(getIndex())));
	}
	
	public void checkWithDomain(Domain domain, UseCaseModel uc) 
		throws IncorrectElementException
	{
	}
	
	/**
	 * A missing or unreadable file, or an absent key, yields an empty list. Empty tokens are
	 * skipped, but blank ones survive as empty strings, so "a, ,b;c" gives a, an empty string, b
	 * and c.
	 */
	protected Vector getTraitValuesFromPropFile(String traitKeyName)
	{
		Properties props = new Properties();
		FileInputStream fis=null;
		Vector propVals = new Vector();
		String traitValues;

		try 
		{
			fis = new FileInputStream(PROP_FILE_PATH);
    	props.load(fis);
		} catch (java.io.IOException _exc) 
		{
    	return propVals;
		}
    finally
    {
      try
      {
        if (fis!=null)
          fis.close();
      }
      catch (java.io.IOException e)
      {
      // do nothing if can't close
      }

    }

    traitValues = props.getProperty(traitKeyName);
    if (traitValues == null)
      return propVals;
    StringTokenizer st = new StringTokenizer (traitValues, ",;:"); // allowed separators include , ;:
    while (st.hasMoreTokens()) propVals.add(st.nextToken().trim());
      return propVals;
	}


	/**
	 * Adds this trait first, then its lines in child order.
	 */
	public void addContent(Vector elements)
	{
		elements.addElement(this);
		Iterator children = getChildren();
		while (children.hasNext())
			elements.addElement(children.next());
	}

	protected abstract  String getTipMessage();

  public String getTipText()
    {
    // Property "Goal" with tip "x" yields "Goal: x"; without a tip the result is null.
    return getTipMessage()==null ? null : property_+": "+getTipMessage();
    }

	public int getProcedureSeparatorLine()
	{return description_.getProcedureSeparatorLine();}
		
	public int getIndexInImage()
	{return description_.getIndexInImage(this);}
}
