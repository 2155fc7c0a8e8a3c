package uced.io;

import org.jdom.Element;

import uced.domain.Domain;
import uced.parser.IncorrectElementException;
import uced.project.ProjectModel;
import uced.scenario.ScenarioModel;
import uced.usecase.UseCaseModel;
import uced.util.xml.ObjectXmlConverter;

/**
 * Converts a project model from and to Xml.
 */
public class ProjectModelXmlConverter implements ObjectXmlConverter {

	private String version_;
	/**
	 * Constructor for project model
	 */
	public ProjectModelXmlConverter(String version) {
		version_ = version;
	}

	/**
	 * Get the name of the root element
	 * @return the name of the corresponding element
	 * @see ObjectXmlConverter#getElementName()
	 */
	public String getElementName() {
		return "project-model";
	}

	/**
	 * Check if the element has the same name
	 * @see ObjectXmlConverter#canLoad(Element)
	 */
	public boolean canLoad(Element ele) {
		if (ele == null || !(getElementName().equals(ele.getName()))) {
			return false;
		}
		return true;
	}

	/**
	 * Check for an instance of a project model
	 * @see ObjectXmlConverter#canBuild(Object)
	 */
	public boolean canBuild(Object obj) {
		if (obj == null || !(obj instanceof ProjectModel)) {
			return false;
		}

		return true;
	}

	/**
	 * Load the XML in a ProjectModel
	 * @see ObjectXmlConverter#load(Element)
	 */
	public Object load(Element ele) {
		if (!canLoad(ele)) {
			// An element that is missing or has another name gives an unnamed, empty project
			// model, not null.
			return ProjectModel.createUnnamedProjectModel(version_);
		}
		ProjectModel pModel =
			ProjectModel.createNamedProjectModel(ele.getTextTrim(), version_);
		Element domainElement = ele.getChild("domain");
		// Stays null unless validation succeeds. The scenario and use case converters get only a
		// validated domain, while the project keeps the domain either way.
		Domain validDomain = null;
		if (ele != null) {
			Domain dom = (Domain) new DomainXmlConverter().load(domainElement);
			if (dom != null) {
				try {
					dom.validate();
					dom.setValidated();
					validDomain = dom;
				} catch (IncorrectElementException e) {
					// an invalid domain is kept unvalidated
				}
				pModel.setDomain(dom);
			}
		}
		Element scenarioElement = ele.getChild("scenario-model");
		if (scenarioElement != null) {
			ScenarioModel scm =
				(ScenarioModel) new ScenarioModelXmlConverter(validDomain).load(
					scenarioElement);
			if (scm != null) {
				pModel.setScenarioModel(scm);
			}
		}
		Element useCaseElement = ele.getChild("use-case-model");
		if (useCaseElement != null) {
			UseCaseModelXmlConverter converter =
				new UseCaseModelXmlConverter(validDomain);
			UseCaseModel ucm = (UseCaseModel) converter.load(useCaseElement);
			if (ucm != null) {
				pModel.setUseCaseModel(ucm);
				// A control flow graph is generated only for a valid model. If that fails, the
				// model stays attached but unvalidated.
				if (converter.isValidModel()) {
					try {
						ucm.generateCFG();
						ucm.setValidated();
					} catch (IncorrectElementException e) {
						// an invalid use case model is kept unvalidated
					}
				}
			}

		}
		return pModel;
	}

	/**
	 * Build the project with all subelements in a Xml
	 * @see ObjectXmlConverter#build(Object)
	 */
	public Element build(Object obj) {
		Element root = new Element(getElementName());
		if (!canBuild(obj)) {
			return root;
		}
		ProjectModel pModel = (ProjectModel) obj;
		// Load finds children by name, so the order in which domain, use cases and scenarios are
		// written does not matter for reading.
		root.setText(pModel.getName());
		root.addContent(new DomainXmlConverter().build(pModel.getDomain()));
		root.addContent(new UseCaseModelXmlConverter().build(pModel.getUseCaseModel()));
		root.addContent(new ScenarioModelXmlConverter().build(pModel.getScenarioModel()));
		return root;
	}
}
