package uced.io;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.Iterator;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

import ru.novosoft.uml.MBase;
import ru.novosoft.uml.behavior.use_cases.MActor;
import ru.novosoft.uml.behavior.use_cases.MExtend;
import ru.novosoft.uml.behavior.use_cases.MInclude;
import ru.novosoft.uml.behavior.use_cases.MUseCase;
import ru.novosoft.uml.foundation.core.MAssociationEnd;
import ru.novosoft.uml.foundation.core.MAttribute;
import ru.novosoft.uml.foundation.core.MClass;
import ru.novosoft.uml.foundation.core.MFeature;
import ru.novosoft.uml.foundation.core.MGeneralization;
import ru.novosoft.uml.foundation.core.MModelElement;
import ru.novosoft.uml.foundation.core.MOperation;
import ru.novosoft.uml.foundation.data_types.MAggregationKind;
import ru.novosoft.uml.foundation.data_types.MBooleanExpression;
import ru.novosoft.uml.foundation.extension_mechanisms.MStereotype;
import ru.novosoft.uml.foundation.extension_mechanisms.MTaggedValue;
import ru.novosoft.uml.model_management.MModel;
import ru.novosoft.uml.xmi.XMIReader;

import uced.domain.AbstractConcept;
import uced.domain.Attribute;
import uced.domain.ConceptInstance;
import uced.domain.Domain;
import uced.domain.Operation;
import uced.domain.OperationSet;
import uced.domain.PossibleValue;
import uced.domain.PossibleValueSet;
import uced.project.ProjectModel;
import uced.usecase.Actor;
import uced.usecase.ExtendRelation;
import uced.usecase.ExtendRelationCondition;
import uced.usecase.ExtendUseCase;
import uced.usecase.IncludeRelation;
import uced.usecase.NormalUseCase;
import uced.usecase.UseCase;
import uced.usecase.UseCaseModel;

/**
 * Adapts a UML model (MModel) into a UCED project model with its
 * domain and use case model.
 */
public class MMAdaptor {

	/** The tagged value for possible values of an attribute */
	private static String pvTag = "possible value";
	/**
	 * Tag names read from operations in extractOperation; a tag name must match one of these
	 * exactly to become a condition.
	 */
	private static String addC = "addedCondition";
	private static String withC = "withdrawnCondition";

	/**
	 * Reads the UML model of an XMI file and closes the file again. Null when the file is missing
	 * or cannot be parsed.
	 */
	public static MModel readModel(File f) {
		FileReader reader = null;
		try {
			XMIReader rd = new XMIReader();
			reader = new FileReader(f);
			return rd.parse(new InputSource(reader));
		} catch (SAXException | ParserConfigurationException | FileNotFoundException e) {
			return null;
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
				}
			}
		}
	}

	/**
	 * Extracts a project model from an MModel
	 * @param model the model to extract from
	 * @param version the version of the project model
	 * @return the project model with the data from the MModel in the UCED
	 */
	public static ProjectModel extractProjectModel(MModel model, String version) {
		ProjectModel pmodel;
		String name = model.getName();
		if (name == null) {
			pmodel = ProjectModel.createUnnamedProjectModel(version);
		} else {
			pmodel = ProjectModel.createNamedProjectModel(name, version);
		}
		Domain dom = extractDomain(model);
		if (dom != null) {
			pmodel.setDomain(dom);
		}
		UseCaseModel ucm = extractUseCaseModel(model);
		if (ucm != null) {
			pmodel.setUseCaseModel(ucm);
		}
		return pmodel;
	}
	
	public static Domain extractDomain(MModel model) {
		Domain newDomain;
		String name = model.getName();
		if (name == null) {
			newDomain = Domain.createUnnamedDomain();
		} else {
			newDomain = Domain.createDomainNamed(name);
		}
		Iterator iterator;
		iterator = model.getModelElementContents().iterator(); 
		while (iterator.hasNext()) {
			MBase elt = (MBase) iterator.next();
			// Only root classes are added here. Subclasses and aggregated parts are reached by
			// recursion from their parent in extractClass, so adding them here too would place
			// them twice.
			if (elt.getUMLClassName().equals("Class")) {
				MClass cl = (MClass) elt;
				if (isRootClass(cl)) {
					AbstractConcept c = extractClass(cl);
					if (c != null)
						newDomain.addChild(c);
				}
			}
		}
		newDomain.display();
		return newDomain;
	}
	
	private static boolean isSystemConcept(MClass mClass) {
		MStereotype st = mClass.getStereotype();
		if (st != null && st.getName().equals("systemconcept")) {
			return true;
		}
		return false;
	}

	private static boolean isConcept (MClass mClass) {
		MStereotype st = mClass.getStereotype();
		if (st!= null && st.getName().equals("concept")) {
			return true;
		}
		return false;
	}

	/**
	 * A root class has no generalization and is not the part side of an aggregation or
	 * composition.
	 */
	private static boolean isRootClass (MClass mClass) {
		if (mClass.getGeneralizations().isEmpty()) {
			if (isAggregate(mClass)) {
				return false;
			}
		} else {
			return false;
		}
		return true;
	}

	/**
	 * True when this class is the part: the end opposite one of its own ends is marked aggregate
	 * or composite, which is the whole's side.
	 */
	private static boolean isAggregate(MClass mClass) {
		Iterator iterator = mClass.getAssociationEnds().iterator();
		while (iterator.hasNext()) {
			MAssociationEnd assoc = (MAssociationEnd) iterator.next();
			MAggregationKind aggregation = assoc.getOppositeEnd().getAggregation();
			if (aggregation == MAggregationKind.AGGREGATE	|| aggregation == MAggregationKind.COMPOSITE) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Stereotype "systemconcept" yields a system concept. "concept", no stereotype or any other
	 * stereotype yields a plain concept. The possible values and operations go into the concept's own
	 * sets; attributes, subclasses, then parts are added after them.
	 */
	private static AbstractConcept extractClass(MClass mClass) {
		AbstractConcept c;
		if (isConcept(mClass)) {
			c = Domain.createConceptNamed(mClass.getName());
		}
		else if (isSystemConcept(mClass)) {
			c = Domain.createSystemConceptNamed(mClass.getName());
		}
		else {
			c = Domain.createConceptNamed(mClass.getName());
		}

		extractPossibleValues(mClass, c.getPossibleValuesSet());
		extractFeatures(mClass, c);

		Iterator generalizationIterator =
			mClass.getSpecializations().iterator();
		while (generalizationIterator.hasNext()) {
			MGeneralization sub = (MGeneralization) generalizationIterator.next();
			// Assumes every specialization's child is a class.
			MClass subc = (MClass) sub.getChild();
			c.addChild(extractClass(subc));
		}

		Iterator associationIterator = mClass.getAssociationEnds().iterator();
		while (associationIterator.hasNext()) {
			MAssociationEnd assoc = (MAssociationEnd) associationIterator.next();
			// Here the kind on this class's own end marks this class as the whole. The type at the
			// opposite end is the part and is added as an aggregation.
			MAggregationKind aggregationKind = assoc.getAggregation();
			if (aggregationKind == MAggregationKind.AGGREGATE	|| aggregationKind == MAggregationKind.COMPOSITE) {
				c.addChild(
					extractClass((MClass) assoc.getOppositeEnd().getType()).toAggregation());
			}
		}

		return c;
	}

	private static void extractFeatures(MClass mClass, AbstractConcept c) {
		OperationSet ops = c.getOperationsSet();
		Iterator iterator = mClass.getFeatures().iterator();
		while (iterator.hasNext()) {
			MFeature feat = (MFeature) iterator.next();
			// Features are told apart by UML class name, and other feature kinds are ignored. All
			// operations go into the concept's own operation set.
			String featureType = feat.getUMLClassName();
			if (featureType.equals("Attribute")) {
				c.addChild(extractAttribute((MAttribute) feat));
			}
			if (featureType.equals("Operation")) {
				ops.addChild(extractOperation((MOperation) feat));
			}
		}
	}

	/**
	 * Extracts an operation. The tagged values for added and withdrawn
	 * conditions of the operation are added as conditions.
	 * 
	 * @param oper operation to extract from
	 * @return the operation with data from the MModel
	 */
	private static Operation extractOperation(MOperation oper) {
		Operation op = Domain.createOperationNamed(oper.getName());
		Iterator iterator = oper.getTaggedValues().iterator();	
		while (iterator.hasNext()) {	
			MTaggedValue tag = (MTaggedValue) iterator.next();	
			
			String val = tag.getValue();
			// Only the tag name decides the condition kind. Tags with a null value are skipped.
			if (tag.getTag().equals(addC) && val != null) {
				op.addChild(Domain.createAddConditionNamed(val));
			}	
			if (tag.getTag().equals(withC) && val != null) {
				op.addChild(Domain.createWithdrawConditionNamed(val));
			}	
			
		}
		return op;
	}
	
	private static Attribute extractAttribute(MAttribute mattr) {
		Attribute attr = Domain.createAttributeNamed(mattr.getName());
		extractPossibleValues(mattr, attr.getPossibleValuesSet());
		return attr;
	}

	/**
	 * This method gets an Element melt and extract all possible values from
	 * this element into the given set
	 */
	private static void extractPossibleValues(MModelElement melt, PossibleValueSet pvs) {
		// read all taggedValues from the modelElement which is given as parameter
		Iterator iterator = melt.getTaggedValues().iterator();

		// for every taggedValue do ...
		while (iterator.hasNext()) {
			MTaggedValue tag = (MTaggedValue) iterator.next();

			// Each tag named pvTag adds one possible value, kept in tag order.
			if (tag.getTag().equals(pvTag)) {
				pvs.addChild(extractPossibleValue(tag.getValue()));
			}
		}
	}

	private static PossibleValue extractPossibleValue(String string) {
		return Domain.createPossibleValueAs(string);
	}

	private static ConceptInstance extractConceptInstance(String string) {
		return Domain.createConceptInstanceNamed(string);
	}

	public static UseCaseModel extractUseCaseModel(MModel model) {
		UseCaseModel newUseCaseModel;
		// Unlike the domain, the use case model name is taken from toString(), not getName().
		String name = model.toString();
		if (name == null) {
			newUseCaseModel = UseCaseModel.createUnnamedUseCaseModel();
		} else {
			newUseCaseModel = UseCaseModel.createUseCaseModelNamed(name);
		}
		Iterator iterator;
		iterator = model.getModelElementContents().iterator(); 
		while (iterator.hasNext()) {
			MBase elt = (MBase) iterator.next();
			// Only use cases and actors are read here. An actor keeps just its name.
			if (elt.getUMLClassName().equals("UseCase")) {
				MUseCase muc = (MUseCase) elt;
				UseCase uc = extractUseCase(muc);
				if (uc != null)
					newUseCaseModel.addChild(uc);
			}
			else if (elt.getUMLClassName().equals("Actor")) {
				MActor mact = (MActor) elt;
				Actor act = new Actor(mact.getName());
				newUseCaseModel.addChild(act);
			}
		}
		newUseCaseModel.display();
		return newUseCaseModel;
	}

	private static UseCase extractUseCase(MUseCase muc) {
		UseCase uc;
		if (isExtend(muc)) {
			uc = new ExtendUseCase(muc.getName());
		} else {
			uc = new NormalUseCase(muc.getName());
		}
		addUseCaseRelations(muc, uc);
		return uc;
	}

	private static void addUseCaseRelations(MUseCase muc, UseCase uc) {
		Iterator includeIterator = muc.getIncludes().iterator();
		while (includeIterator.hasNext()) {
			MInclude inc = (MInclude) includeIterator.next();
			// Relations record the other use case by name only.
			uc.addChild(new IncludeRelation(inc.getBase().getName()));
		}
		
		Iterator extendIterator = muc.getExtends().iterator();
		while (extendIterator.hasNext()) {
			MExtend mext = (MExtend) extendIterator.next();
			ExtendRelation ext = new ExtendRelation(mext.getBase().getName());
			// The condition is optional. An extend without one gets no condition child.
			MBooleanExpression mcond = mext.getCondition();
			if (mcond != null) {
				ext.addChild(new ExtendRelationCondition(mcond.getBody()));
			}
			uc.addChild(ext);
		}
	}

	/**
	 * A use case that extends any other becomes an extend use case, even if others include or
	 * extend it.
	 */
	private static boolean isExtend(MUseCase muc) {
		if (muc.getExtends().size() > 0)
			return true;
		return false;
	}
}
