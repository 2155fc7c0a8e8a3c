/*
 * Converts a use-case model to and from a JDOM element tree. load reads each top-level child as a
 * normal use case, an extend use case or an actor. It passes use-case descriptions to the
 * description converters, together with domain_ and one redirect list shared by the whole load,
 * and passes relation children to loadUCRelation. Only after every child is read are the redirects
 * resolved by name and the model validated. build writes the same element shapes from the model's
 * blocks, and validucm_ is set by the domain constructor and cleared by any invalid description or
 * failed validation.
 */
package uced.io;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

import org.jdom.Element;

import uced.domain.Domain;
import uced.grammar.Condition;
import uced.parser.IncorrectElementException;
import uced.usecase.Actor;
import uced.usecase.ExtendRelation;
import uced.usecase.ExtendRelationCondition;
import uced.usecase.ExtendUseCase;
import uced.usecase.IncludeRelation;
import uced.usecase.NormalUseCase;
import uced.usecase.PrecedeRelation;
import uced.usecase.UseCase;
import uced.usecase.UseCaseModel;
import uced.usecase.UseCaseModelBlock;
import uced.usecase.description.UseCaseDescription;
import uced.usecase.description.UseCaseRedirectOperation;
import uced.util.xml.ObjectXmlConverter;

public class UseCaseModelXmlConverter implements ObjectXmlConverter {
	private Domain domain_;
	/**
	 * Starts true only with the domain constructor and is never set back to true, so once a load
	 * clears it, it stays false for any later load on the same instance.
	 */
	private boolean validucm_;


	/**
	 * Without a domain the flag starts false, so load skips redirect resolution and model
	 * validation, and condition converters are given false.
	 */
	public UseCaseModelXmlConverter ( ) {
		domain_ = null;
		validucm_ = false;
	}

	public UseCaseModelXmlConverter ( Domain domain ) {
		domain_ = domain;
		validucm_ = true;
	}


	public String getElementName ( ) {
		return "use-case-model";
	}


	public boolean canLoad ( Element ele ) {
		if ( ele != null ) {
			if ( getElementName ( ).equals ( ele.getName ( ) ) ) {
				return true;
			}
		}
		return false;
	}

	public boolean canBuild ( Object obj ) {
		if ( obj != null )
			if ( ( obj instanceof UseCaseModel ) )
				return true;

		return false;
	}

	/**
	 * A wrong or null element yields an unnamed model rather than null. Otherwise the model is
	 * named after the element, which canLoad has just required to be "use-case-model", so every
	 * loaded model carries that name.
	 */
	public Object load ( Element ele ) {
		if ( !canLoad ( ele ) ) {
			return UseCaseModel.createUnnamedUseCaseModel ( );
		}
		UseCaseModel ucModel = UseCaseModel
				.createUseCaseModelNamed ( ele.getName ( ) );
		// Filled by the description converters while the children are loaded and resolved only at
		// the end, which lets a redirect name a use case that appears further down the document.
		ArrayList<UseCaseRedirectOperation> redirUCop = new ArrayList<UseCaseRedirectOperation> ( );
		for ( Iterator i = ele.getChildren ( ).iterator ( ); i.hasNext ( ); ) {

			Element e = (Element)i.next ( );
			loadUCModelElement ( e , ucModel , redirUCop );
		}

		// Runs only while the flag is still true. A loaded description can only clear it, so it
		// stays false once any description is invalid. A failure only clears the flag, and the model is
		// still returned.
		if ( validucm_ ) {
			try {
				validateUCRedirects ( redirUCop , ucModel );
				ucModel.validateModel ( );
			} catch (IncorrectElementException e) {
				validucm_ = false;
			}
		}
		return ucModel;
	}


	/**
	 * Binds each redirect to the use cases it names. A name that finds a NormalUseCase is set on
	 * the operation, and a name that finds any other kind of use case marks that use case invalid
	 * instead. A name with no match in the model is passed over.
	 */
	private void validateUCRedirects ( ArrayList<UseCaseRedirectOperation> redop , UseCaseModel ucModel  ) {
		for ( UseCaseRedirectOperation op : redop ) {
			Vector<String> ucnames = op.getUseCaseNames ( );
			for ( String ucname : ucnames ) {
				UseCase uc = ucModel.getUseCase ( ucname );
				if ( uc != null ) {
					if ( uc instanceof NormalUseCase ) {
						op.setUseCase ( (NormalUseCase)uc );
					} else {
						uc.setValidity ( false );
					}
				}
			}
		}
	}

	private void loadUCModelElement ( Element e , UseCaseModel ucModel , 
			ArrayList<UseCaseRedirectOperation> redirUCop ) {
		String name = e.getName ( );
		// getTextTrim takes only this element's own text, so
		// <normal-use-case>Withdraw<normal-use-case-content>...</normal-use-case-content></normal-use-case>
		// gives a use case named Withdraw.
		String value = e.getTextTrim ( );
		if ( name.equals ( "normal-use-case" ) ) {
			UseCase uc = ucModel.addNormalUseCase ( value);
			Element descr = e.getChild ( "normal-use-case-content" );
			if ( descr != null ) {
				NormalUseCaseDescriptionXmlConverter descrConverter = 
						new NormalUseCaseDescriptionXmlConverter ( domain_ , redirUCop );
				uc.setDescription ( (UseCaseDescription)descrConverter.load ( descr ) );
				// Combines the flag with this description's validity, so an earlier invalid
				// description is not forgotten if a later one is valid.
				boolean validDescr = descrConverter.isValidDescription ( );
				validucm_ = validucm_ && validDescr;
				uc.setValidity ( validDescr );
			}
			// Iterates every child, including the content element; loadUCRelation ignores names it
			// does not know, so only relation elements take effect.
			for ( Iterator i = e.getChildren ( ).iterator ( ); i.hasNext ( ); ) {

				Element rel = (Element)i.next ( );
				loadUCRelation ( rel , uc );
			}
		} else if ( name.equals ( "extend-use-case" ) ) {
			UseCase uc = ucModel.addExtendUseCase ( value);
			Element descr = e.getChild ( "extend-use-case-content" );
			if ( descr != null ) {
				ExtendUseCaseDescriptionXmlConverter descrConverter = 
						new ExtendUseCaseDescriptionXmlConverter ( domain_ , redirUCop );
				uc.setDescription ( (UseCaseDescription)descrConverter.load ( descr ) );
				boolean validDescr = descrConverter.isValidDescription ( );
				validucm_ = validucm_ && validDescr;
				uc.setValidity ( validDescr );
			}
			for ( Iterator i = e.getChildren ( ).iterator ( ); i.hasNext ( ); ) {

				Element rel = (Element)i.next ( );
				loadUCRelation ( rel , uc );
			}
		} else if ( name.equals ( "actor" ) ) {
			// Elements with any other name are skipped without error.
			ucModel.addActor ( value );
		}
	}

	/**
	 * Accepts include, precede and extend relations whatever kind of use case uc is; the trimmed
	 * text is passed as the relation's value.
	 */
	private void loadUCRelation ( Element e , UseCase uc ) {
		String name = e.getName ( );
		String value = e.getTextTrim ( );
		if ( name.equals ( "include-relation" ) ) {
			uc.addIncludeRelation ( value );
		} else if ( name.equals ( "precede-relation" ) ) {
			uc.addPrecedeRelation ( value );
		} else if ( name.equals ( "extend-relation" ) ) {
			UseCaseModelBlock rel = uc.addExtendRelation ( value );
			// A condition is attached only when the use case returned a real relation rather than
			// a null block and the element has a condition child; the cast relies on that block
			// being an ExtendRelation.
			if ( !rel.isNull (  ) ) {
				Element celt = e.getChild ( "condition" );
				if ( celt != null ) {
					ExtendRelation erel = (ExtendRelation)rel;
					// The condition's name comes from the extend-relation element's condition
					// attribute, and a missing attribute gives an empty name.
					String cname = e.getAttributeValue ( "condition" );
					if ( cname == null ) {
						cname = "";
					}
					
					ExtendRelationCondition econd = (ExtendRelationCondition)erel.addCondition ( cname );
			
					if ( celt != null ) {
						// Passes the flag as it stands now, which reflects only the descriptions
						// loaded so far in document order.
						ConditionXmlConverter validator = new ConditionXmlConverter ( domain_ , validucm_ );
						econd.setValidatedCondition ( (Condition)validator.load ( celt ) );
					}
				}
			}
		}
	}


	public Element build ( Object obj ) {
		Element root = new Element ( getElementName() );
		if ( !canBuild ( obj ) ) {
			return root;
		}
		UseCaseModel ucModel = (UseCaseModel)obj;
		for ( Iterator i = ucModel.getChildren(); i.hasNext(); ){
			buildUCModelElement ( root , (UseCaseModelBlock)i.next() );
		}
		return root;
	}

	/**
	 * Writes the name as text, then the description, then the relations, which is the layout load
	 * reads back. Normal use cases write include and precede relations, and extend use cases write
	 * include and extend relations. Other children, and blocks that are neither use case nor
	 * actor, produce nothing.
	 */
	private void buildUCModelElement ( Element root , UseCaseModelBlock block ) {
		String value = block.getValue ( );
		if ( block instanceof NormalUseCase ) {
			Element uce = new Element ( "normal-use-case" );
			uce.setText ( value );
			root.addContent ( uce);
			NormalUseCaseDescriptionXmlConverter dconverter = 
				new NormalUseCaseDescriptionXmlConverter ( );
			uce.addContent ( dconverter.build ( ( (NormalUseCase)block ).getDescription ( ) ) );
			for ( Iterator i = block.getChildren ( ); i.hasNext ( ); ){
				UseCaseModelBlock rel = (UseCaseModelBlock)i.next ( );
				if ( rel instanceof IncludeRelation ) {
					buildIncludeRelation ( uce , rel );
				} else if ( rel instanceof PrecedeRelation ) {
					buildPrecedeRelation ( uce , rel );
				}
			}
		} else if ( block instanceof ExtendUseCase ) {
			Element uce = new Element ( "extend-use-case" );
			uce.setText ( value );
			root.addContent ( uce);
			ExtendUseCaseDescriptionXmlConverter dconverter = 
				new ExtendUseCaseDescriptionXmlConverter ( );
			uce.addContent ( dconverter.build ( ( (ExtendUseCase)block ).getDescription ( ) ) );
			for ( Iterator i = block.getChildren ( ); i.hasNext ( ); ){
				UseCaseModelBlock rel = (UseCaseModelBlock)i.next ( );
				if ( rel instanceof IncludeRelation ) {
					buildIncludeRelation ( uce , rel );
				} else if ( rel instanceof ExtendRelation ) {
					buildExtendRelation ( uce , rel );
				}
			}
		} else if ( block instanceof Actor ) {
			Element uce = new Element ( "actor" );
			uce.setText ( value );
			root.addContent ( uce);
		}
	}

	/**
	 * Each condition child sets its name as the condition attribute and adds its built condition
	 * as a child element, the shape loadUCRelation reads back.
	 */
	private void buildExtendRelation ( Element uce, UseCaseModelBlock block ) {
		Element rel = new Element ( "extend-relation" );
		rel.setText ( block.getValue ( ) );
		uce.addContent ( rel );
		for ( Iterator i = block.getChildren ( ); i.hasNext ( ); ){
			UseCaseModelBlock cond = (UseCaseModelBlock)i.next ( );
			if ( cond instanceof ExtendRelationCondition ) {
				Element condElement = (new ConditionXmlConverter(  )).build (
						((ExtendRelationCondition)cond).getValidatedCondition (  ) );
				rel.setAttribute("condition" , cond.getValue (  ) );
				rel.addContent ( condElement );
			}
		}
	}

	private void buildIncludeRelation ( Element uce, UseCaseModelBlock block ) {
		Element rel = new Element ( "include-relation" );
		rel.setText ( block.getValue ( ) );
		uce.addContent ( rel );
	}

	private void buildPrecedeRelation ( Element uce, UseCaseModelBlock block ) {
		Element rel = new Element ( "precede-relation" );
		rel.setText ( block.getValue ( ) );
		uce.addContent ( rel );

	}

	public boolean isValidModel ( ) {
		return false;
	}



}
