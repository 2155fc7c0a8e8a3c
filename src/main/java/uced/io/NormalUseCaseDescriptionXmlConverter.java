package uced.io;

import java.util.ArrayList;
import java.util.Iterator;

import org.jdom.Element;

import uced.domain.Domain;
import uced.usecase.description.AbstractUseCaseDescription;
import uced.usecase.description.AnyExtension;
import uced.usecase.description.ExtensionPoint;
import uced.usecase.description.NormalUseCaseDescription;
import uced.usecase.description.RepeatBlock;
import uced.usecase.description.Step;
import uced.usecase.description.UseCaseDescriptionBlock;
import uced.usecase.description.UseCaseRedirectOperation;

/**
 * Converts a normal use case description from and to Xml.
 */
public class NormalUseCaseDescriptionXmlConverter
	extends UseCaseDescriptionXmlConverter {

	/**
	 * Contructor for the converter of a normal UseCase
	 */
	public NormalUseCaseDescriptionXmlConverter() {
	}

	/**
	 * Contructor for the converter of a normal UseCase
	 * @param domain the owner domain of the normal UseCase
	 * @param redirUCop keeping the redirect operations on the abstract UseCase 
	 */
	public NormalUseCaseDescriptionXmlConverter(
		Domain domain,
		ArrayList<UseCaseRedirectOperation> redirUCop) {
		super(domain, redirUCop);
	}

	/**
	 * Get the corresponding tag of the normal use case content element
	 * @return the element name
	 * @see ObjectXmlConverter#getElementName()
	 */
	@Override
	public String getElementName() {
		return "normal-use-case-content";
	}

	/**
	 * get the name of the normal description
	 * @return the normal-description tag
	 * @see UseCaseDescriptionXmlConverter#getDescriptionName()
	 */
	@Override
	public String getDescriptionName() {
		return "normal-description";
	}

	/**
	 * Check if the Object is an instance of the normal ucd.
	 * @see ObjectXmlConverter#canBuild(Object)
	 */
	@Override
	public boolean canBuild(Object obj) {
		if (obj == null || !(obj instanceof NormalUseCaseDescription)) {
			return false;
		}
		return true;
	}

	/**
	 * Transforms the Xml into an Object. If the Xml is not 
	 * valid an empty object is returned
	 * @see ObjectXmlConverter#load(Element)
	 */
	@Override
	public Object load(Element ele) {
		// A missing or wrongly named element still yields an empty description, never null.
		if (!canLoad(ele)) {
			return new NormalUseCaseDescription();
		}

		NormalUseCaseDescription useCase = new NormalUseCaseDescription();

		// Traits are read before the procedure. The image is updated only once both are in place.
		addDescription(useCase, ele);
		addProcedure(useCase, ele);

		useCase.updateImage();
		return useCase;
	}

	/**
	 * creates the procedure node
	 * @param root the element that is filled with the procedures
	 * @param useCase the usecase with the procedure
	 */
	@Override
	protected void buildProcedure(Element root, AbstractUseCaseDescription useCase) {
		NormalUseCaseDescription normalUseCase = (NormalUseCaseDescription) useCase;

		Element procedureElement = new Element("procedure");
		root.addContent(procedureElement);

		Iterator procElements = normalUseCase.getProcedureElements();
		while (procElements.hasNext()) {
			UseCaseDescriptionBlock pelt = (UseCaseDescriptionBlock) procElements.next();
			buildProcedureElement(procedureElement, pelt);
		}

		// Any-extensions are written after all other procedure elements. Load reads children in
		// document order, so after a round trip they follow the steps.
		Iterator anyExtensions = normalUseCase.getAnyExtensions();
		while (anyExtensions.hasNext()) {
			UseCaseDescriptionBlock aext =
				(UseCaseDescriptionBlock) anyExtensions.next();
			buildAnyExtension(procedureElement, (AnyExtension) aext);
		}
	}

	/**
	 * Create the procedure entry for an extension point
	 */
	@Override
	protected void buildExtensionPoint(Element procedureElement, ExtensionPoint extensionPoint) {
		Element extpElement = new Element("extension-point");
		extpElement.setText(extensionPoint.getValue());
		procedureElement.addContent(extpElement);
	}

	/**
	 * Adds the any extension element to the procedure element
	 * @param procedureElement the element to fill
	 * @param anyExtension the any extension to build
	 */
	private void buildAnyExtension(
		Element procedureElement,
		AnyExtension anyExtension) {
		Element anyExtElement = new Element("any-extension");
		anyExtElement.setText(anyExtension.getValue());
		procedureElement.addContent(anyExtElement);

		buildExtension(anyExtElement, anyExtension);
	}

	/**
	 * Reads the procedure with all elements into the normal usecase description.
	 * Checks parts if the elements are correct and fill the usecase description with data
	 * @param uc the normal use case to fill
	 * @param useCaseElement the corresponding element
	 */
	@Override
	protected void addProcedure(AbstractUseCaseDescription uc, Element useCaseElement) {
		// Only called with a normal description. The cast fails for any other kind.
		NormalUseCaseDescription useCase = (NormalUseCaseDescription) uc;
		Element procedure = useCaseElement.getChild("procedure");
		// Without a procedure element the description keeps only its traits, and no redirect is
		// resolved.
		if (procedure == null) {
			return;
		}
		// collects the redirects found while reading the steps
		redirectSteps_ = new ArrayList<>();
		// all elements, like steps, repeatblock, anyextensions
		Iterator pelts = procedure.getChildren().iterator();

		// build up the element for the iterator
		while (pelts.hasNext()) {
			Element procElement = (Element) pelts.next();
			String elementName = procElement.getName();
			// Children with any other name are skipped silently.
			if ("step".equals(elementName)) {
				addStep(useCase, procElement);
			}
			else if ("repeat-block".equals(elementName)) {
				addRepeatBlock(useCase, procElement);
			}
			else if ("any-extension".equals(elementName)) {
				addAnyExtension(useCase, procElement);
			}
			else if ("extension-point".equals(elementName)) {
				addExtensionPoint(useCase, procElement);
			}
		}
		// Redirects are resolved only after every element is read, since a redirect may refer to a
		// step that comes later. Nothing is resolved when the read was marked invalid.
		if (valid_ && !redirectSteps_.isEmpty()) {
			//transform redirects to real steps
			transformRedirects(uc.getProcedure_(), redirectSteps_);
		}
	}

	/**
	 * Adds a step to the normal use case description.
	 * @param useCase the use case to fill
	 * @param procElement the element with data
	 */
	private void addStep(NormalUseCaseDescription useCase, Element procElement) {
		// The step starts with empty text. addStepContent fills in the text and the extensions.
		Step step = useCase.addAStep("");
		addStepContent(step, procElement);
	}

	/**
	 * Adds a repeat block and fills it with elements
	 * @param useCase the use case to fill
	 * @param repeatElement the element with data
	 */
	private void addRepeatBlock(NormalUseCaseDescription useCase, Element repeatElement) {
		RepeatBlock rblock =
			useCase.addRepeatBlock(repeatElement.getTextTrim());
		addRepeatBlockElement(repeatElement, rblock);
	}

	/**
	 * Add a any exention to the UseCase
	 * @param useCase the normal use case to fill
	 * @param anyExtElement the corresponding element
	 */
	private void addAnyExtension(
		NormalUseCaseDescription useCase,
		Element anyExtElement) {
		String value = anyExtElement.getTextTrim();
		AnyExtension aext = (AnyExtension) useCase.addAnyExtension(value);
		// getChild returns only the first "extension" child, so any further ones are ignored.
		Element extElt = anyExtElement.getChild("extension");
		if (extElt != null) {
			addAnExtension(extElt, aext);
		}
	}

	/**
	 * Meant to fill the any extension subelements; currently does nothing
	 * @param procElement
	 * @param aext
	 */
	private void addAnyExtensionElements(Element procElement, AnyExtension aext) {
	}


	/**
	 * Add the extesnion point to the procedure
	 * @param useCase useCaseDescrption
	 * @param procElement the element with the data
	 */
	private void addExtensionPoint(
		NormalUseCaseDescription useCase,
		Element procElement) {
		// The trimmed text becomes the extension point's value.
		useCase.addExtensionPoint(procElement.getTextTrim());
	}
}
