package uced.io;

import java.util.ArrayList;
import java.util.Iterator;

import org.jdom.Element;

import uced.domain.Domain;
import uced.usecase.description.AbstractUseCaseDescription;
import uced.usecase.description.ExtendUseCaseDescription;
import uced.usecase.description.ExtensionPoint;
import uced.usecase.description.Part;
import uced.usecase.description.RepeatBlock;
import uced.usecase.description.Step;
import uced.usecase.description.UseCaseDescriptionBlock;
import uced.usecase.description.UseCaseRedirectOperation;

/**
 * Converts extend use case descriptions. Their procedure holds parts, and each part holds steps
 * and repeat blocks.
 */
public class ExtendUseCaseDescriptionXmlConverter extends
        UseCaseDescriptionXmlConverter {

    /**
     * Creates a Converter without a Domain.
     */
    public ExtendUseCaseDescriptionXmlConverter() {
        super();
    }

    /**
     * Creates a Converter with a Domain and a List of redirect objects.
     * 
     * @param domain
     * @param redirUCop
     */
    public ExtendUseCaseDescriptionXmlConverter(Domain domain,
            ArrayList<UseCaseRedirectOperation> redirUCop) {
        super(domain, redirUCop);
    }

    /**
     * Gets the name of the root XML element
     * 
     * @return String - the element name for the description element
     */
    public String getElementName() {
        return ElementConst.USE_CASE;
    }

    public String getDescriptionName() {
        return ElementConst.DESCRIPTION;
    }

    /**
     * Checks the object provides enough info to populate the XML element with
     * data.
     * 
     * @return boolean true or false
     */
    public boolean canBuild(Object obj) {
        if (obj == null)
            return false;

        if (obj instanceof ExtendUseCaseDescription)
            return true;

        return false;
    }

    /**
     * Load method for this class. Loads a use case description. If instance
     * cannot load, returns a new description and does not try to load.
     */
    public Object load(Element ele) {
        // An element that cannot be loaded gives an empty description, never null.
        if (!canLoad(ele)) {
            return new ExtendUseCaseDescription();
        }
        ExtendUseCaseDescription useCase = new ExtendUseCaseDescription();

        addDescription(useCase, ele);
        addProcedure(useCase, ele);
        // Runs only after the description and every part have been added.
        useCase.updateImage();

        return useCase;
    }

    protected void buildProcedure(Element root, AbstractUseCaseDescription useCase) {
        ExtendUseCaseDescription nuseCase = (ExtendUseCaseDescription) useCase;
        Element procedureElement = new Element(ElementConst.PROCEDURE);
        root.addContent(procedureElement);

        Iterator procElements = nuseCase.getProcedureElements();
        while (procElements.hasNext()) {
            UseCaseDescriptionBlock pelt = (UseCaseDescriptionBlock) procElements.next();
            // Only parts are written; any other procedure element is left out of the XML.
            if (pelt instanceof Part) {
                buildPart(procedureElement, (Part) pelt);
            }
        }
    }

    // Build procedure elements
    private void buildPart(Element procedureElement, Part part) {
        Element partElement = new Element(ElementConst.PART);
        // The part value is stored as element text, and addPart reads it back trimmed, so leading
        // and trailing whitespace is lost.
        partElement.setText(part.getValue());
        procedureElement.addContent(partElement);

        Iterator partchilds = part.getChildren();
        while (partchilds.hasNext()) {
            UseCaseDescriptionBlock pelt = (UseCaseDescriptionBlock) partchilds.next();
            if (pelt instanceof Step) {
                buildStep(partElement, (Step) pelt);
            } else if (pelt instanceof RepeatBlock) {
                buildRepeatBlock(partElement, (RepeatBlock) pelt);
            } else if (pelt instanceof ExtensionPoint) {
                buildExtensionPoint(partElement, (ExtensionPoint) pelt);
            }
        }
    }

    // Extension points are not written by this converter.
    protected void buildExtensionPoint(Element procedureElement, ExtensionPoint point) {
        return;
    }

    protected void addProcedure(AbstractUseCaseDescription uc, Element useCaseElement) {
        ExtendUseCaseDescription useCase = (ExtendUseCaseDescription) uc;
        // <procedure>
        Element procedure = useCaseElement.getChild(ElementConst.PROCEDURE);

        // Without a <procedure> element the description is left with no parts.
        if (procedure == null)
            return;

        Iterator pelts = procedure.getChildren().iterator();

        while (pelts.hasNext()) {
            Element procElement = (Element) pelts.next();

            String elementName = procElement.getName();
            // Children other than <part> are ignored.
            if (ElementConst.PART.equals(elementName)) {
                addPart(useCase, procElement);
            } // if <Part>
        } // while <pelts>
    }

    private void addPart(ExtendUseCaseDescription useCase, Element procElement) {
        String value = procElement.getTextTrim();
        Part part = useCase.addPart(value);

        // Started fresh for each part, so only this part's redirect steps are transformed.
        redirectSteps_ = new ArrayList<>();

        Iterator steps = procElement.getChildren().iterator();
        while (steps.hasNext()) {
            Element stepElement = (Element) steps.next();
            String elementName = stepElement.getName();

            if (ElementConst.STEP.equals(elementName)) {
                addStep(part, stepElement);
            } else if (ElementConst.REPEATBLOCK.equals(elementName)) {
                addRepeatBlock(part, stepElement);
            }
        }

        // Enter the redirects also
        if (valid_ && !redirectSteps_.isEmpty()) {
            // Runs only when valid_ is set and at least one redirect step was collected while the
            // steps were added.
            transformRedirects(useCase.getProcedure_(), redirectSteps_);
        }
    }

    private void addRepeatBlock(Part part, Element repeatElement) {
        // create repeat block
        RepeatBlock rblock = part.addRepeatBlock(repeatElement.getTextTrim());
        addRepeatBlockElement(repeatElement, rblock);
    }

    private void addStep(Part part, Element stepElement) {
        String value = getStepValue(stepElement);

        // fall back to the element text as step text
        if (value == null) {
            value = stepElement.getTextTrim();
        }

        Step step = part.addStep(value);

        // Each child element of the step, such as an extension, is handed to addStepElements.
        Iterator extensions = stepElement.getChildren().iterator();
        while (extensions.hasNext()) {
            Element extensionElement = (Element) extensions.next();
            addStepElements(step, extensionElement);
        }

    }
}
