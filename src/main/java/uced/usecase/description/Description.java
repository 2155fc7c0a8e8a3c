package uced.usecase.description;

import java.util.Iterator;

import uced.domain.Domain;
import uced.grammar.Condition;
import uced.parser.IncorrectElementException;
import uced.usecase.UseCase;
import uced.usecase.UseCaseModel;
import uced.util.BlockWriter;
import uced.util.OrderedBlock;
import uced.util.Vector;

/** Contains the traits that make up a UCD
 */
public class Description {
	/**
	 * Traits are kept in insertion order. setTrait only adds a trait when none has that property
	 * name.
	 */
	private OrderedBlock traits_;
  private AbstractUseCaseDescription usecase_;
  
	/**
	 * Constructor Description
	 */
	public Description( AbstractUseCaseDescription parent ) {
		init();
		usecase_ = parent;
	}
	
	/**
	 * Constructor Description with Title Trait initialized
	 */
	public Description( AbstractUseCaseDescription parent, String title ) {
		init();
		usecase_ = parent;
		if( title != null ) {
			setTrait("Title", title);
		}
	}
	
	private void init() {
	  traits_ = new OrderedBlock();
	  traits_.addChildType(Trait.class);
	}
	
	public Iterator getProperties() {
		Vector properties = new Vector();
		Iterator traits = getTraits();
		while (traits.hasNext()) {
			Trait t = (Trait)traits.next();
			properties.add(t.getProperty());
		}
		return properties.iterator();
	}
  
  /**
  * Sets the value of property.  If property is not an existing trait
  * then the new trait is automatically created and added.  If the trait
   * already exists, then the trait's value is overwritten by the new value.
  */
	public void setTrait( String property, String value ) {
		// The use case name is updated only when an existing Title is overwritten. A Title created
		// here does not call setName.
		if( property.equals("Postcondition") ) property = "Success Postcondition";
		if( !isTrait( property ) ) {
			traits_.addChild( createTrait( property, value ) );
		}
		else {
			Trait t = getTraitBlock(property);
			t.setValue(value);
			if (property.equals("Title")) {
				usecase_.getUseCase().setName(value);
			}
		}
	}
  
  public Trait addTraitLineTo(Trait t) {
		return (Trait) t.addTraitLine("");
	}
  

  /**
  * Creates a trait.  Special processing is done for certain trait types.
  * The enclosing AdditionalInfo block is not created or attached here.
  */
	private Trait createTrait( String property, String value ) {
		// Names are compared exactly and case-sensitively. Both postcondition spellings are stored
		// under "Success Postcondition", which is the name getPostcondition looks up.
		if( property.equals("Goal") ) {
			return new GoalTrait(property, value,this);
		}
		else if( property.equals("Level") ) {
			return new LevelTrait(property, value,this);
		}
		else if( property.equals("Minimal Guarantee" ) ) {
			return new MinimalGuaranteeTrait(property,value,this);
		}
		else if( property.equals("Participants" )) {
			return new ParticipantsTrait(property,value,this);
		}
		else if ( property.equals("Success Postcondition") || property.equals("Postcondition" ) ) {
			property = "Success Postcondition";
			return new PostconditionTrait(property,value,this);
		}
		else if ( property.equals("Precondition") ) {
			return new PreconditionTrait(property,value,this);
		}
		else if ( property.equals("Invariant") ) {
			return new InvariantTrait(property,value,this);
		}
		else if ( property.equals("Primary Actor") ) {
			return new PrimaryActorTrait(property,value,this);
		}
		else if ( property.equals("Scope") ) {
			return new ScopeTrait(property,value,this);
		}
		else if ( property.equals("Stakeholders") ) {
			return new StakeholdersTrait(property,value,this);
		}
		else if ( property.equals("Success Guarantee") ) {
			return new SuccessGuaranteeTrait(property,value,this);
		}
		else if ( property.equals("Title") ) {
			return new TitleTrait(property,value,this);
		}
		else if ( property.equals("Description") ) {
			return new DescriptionTrait(property,value,this);
		}
		else if ( property.equals("Following Use Cases") ) {
			return new FollowingUCTrait(property,value,this);
		}
		else if ( property.equals("System Under Design") ) {
			return new SystemUnderDesignTrait(property,value,this);
		}
		else {
			// Any unrecognised property name becomes a plain DefaultTrait.
			return new DefaultTrait(property,value,this);
		}
	}
  
  /**
  * @return The value of the trait as a string.  If the trait does not
  * exist then return an empty string
  */
	public String getTraitValue( String property ) {
		if( !isTrait(property) ) {
			return "";
		}
		else {
			return getTraitBlock(property).getValue();
		}
	}

  /**
  * @return The number of traits included in the description
  */
  public int numberOfTraits() {
    return traits_.numberOfChildren();
  }
  
  /**
   * Line numbers are 1-based; the valid range is 1 to numberOfTraits() inclusive.
   */
  public boolean isTraitAtLine(int lineNumber) {
    if (lineNumber < 1 || lineNumber > numberOfTraits()) return false;
    return true;
  }
  
  public Trait getTraitAtLine(int lineNumber) {
    if (!isTraitAtLine(lineNumber)) {
      throw new IllegalArgumentException(
        "lineNumber:" + lineNumber + " invalid");
    }
    return (Trait) traits_.getChildAtIndex(indexOf(lineNumber));
  }
  /**
   * Throws IllegalArgumentException when there are no traits, because line 0 is rejected.
   */
  public Trait getLastTrait() {
    return getTraitAtLine(numberOfTraits());
  }
  /**
   * Adds the trait block elements, except those of the last trait, to velt
   */
  public void addContent(Vector velt) {
    // The last trait is left out; ExtendUseCaseDescription.updateImage adds it separately. With 3
    // traits, only lines 1 and 2 are added here.
    for (int i=1;i<=numberOfTraits()-1;++i) {
      getTraitAtLine(i).addContent(velt);
    }

  }

	public String toString() {
		return BlockWriter.getDefault().printTree(traits_);
	}

  /**
   * Two descriptions count as identical when their BlockWriter output is the same text.
   */
  protected boolean isIdenticalContentTo(Object obj) {
    if (!(obj instanceof Description)) return false;
    return toString().equals(obj.toString());
  }
  /**
    * This method returns the index of the trait block
    * from the line number.  Note: Line 1 is the trait block with index 0.
    */
	protected int indexOf(int number) {
  	return number-1;
  }
  
  public boolean isTrait(String property) {
    if (getTraitBlock(property) != null) {
      return true;
    }
    else {
      return false;
    }
  }
  
  protected boolean isTrait(Trait t) {
    return isTrait(t.getProperty());
  }
	
  /**
   * Linear search that returns the first trait with this exact property name, or null.
   */
  public Trait getTraitBlock(String property) {
    for (Iterator i = getTraits();i.hasNext();) {
      Trait t = (Trait)i.next();
      if (t.getProperty().equals(property)) {
				return t;
      }
    }
    return null;
	}
  
	public Iterator getTraits() {
		return traits_.getChildren();
	}
  public AbstractUseCaseDescription getUseCaseDescription() {
		return usecase_;
	}
  
  public UseCase getUseCase( ) {
		return usecase_.getUseCase();
	}
  
  public void setUseCase_(AbstractUseCaseDescription ucd) {
    usecase_ = ucd;
  }

  /**
   * Sets the value only when the trait is missing or its value is empty; an existing non-empty
   * value is never overwritten.
   */
  public void setTitleIfnotSet(String property, String title) {
    String value = this.getTraitValue(property);
    if (value.equals("")) setTrait(property,title);
  }

  /**
   * Traits are checked in order, and the first exception stops the loop, so later traits are not
   * validated.
   */
  public void checkWithDomain(Domain d, UseCaseModel ucm) throws IncorrectElementException {
    for (Iterator i = this.getTraits(); i.hasNext();) {
      Trait t = (Trait)i.next();
			t.checkWithDomain(d,ucm);
    }
  }
  
  public Condition getPrecondition() {
    // The cast relies on createTrait always building a PreconditionTrait for this name. Returns
    // null when the trait is missing or not yet validated.
    PreconditionTrait pre =(PreconditionTrait) getTraitBlock(
      "Precondition");
    if (pre == null) return null;
    return pre.getCondition();
  }

  /** Return the Postcondition in the UCD, or null if none exists.*/
  public Condition getPostcondition() {
    // The cast relies on createTrait building a PostconditionTrait for both postcondition
    // spellings.
    PostconditionTrait post = (PostconditionTrait)
      getTraitBlock("Success Postcondition");
    if (post == null) return null;
    return post.getCondition();
  }
  public PostconditionTrait getPostconditionTrait() {
    return (PostconditionTrait)
      getTraitBlock("Success Postcondition");
  }
  /** Return the Invariant in the UCD, or null if none exists.*/
  public Condition getInvariant() {
    InvariantTrait inv = (InvariantTrait) getTraitBlock("Invariant");
    if (inv == null) return null;
    return inv.getCondition();
  }
  
  /** Get the line number that contains the "--" separator at the end
    * of the traits, just before the first procedure step is entered.
    */
  public int getProcedureSeparatorLine() {
    return usecase_.getProcedureSeparatorLine();
  }
  
  public int getIndexInImage(Trait trait) {
    return usecase_.getIndexInImage(trait);
  }
}
