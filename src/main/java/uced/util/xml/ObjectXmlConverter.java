package uced.util.xml;

import org.jdom.Element;

/**
 * Two-way mapping between objects and JDOM elements, used by XmlStream.
 */
public interface ObjectXmlConverter {

	public String getElementName();
	public boolean canLoad(Element element);
	public boolean canBuild(Object item);

	// does the actual loading and building
	public Object load(Element element);
	public Element build(Object o);
}
