package uced.io;

import java.util.Iterator;

import org.jdom.Attribute;
import org.jdom.Element;

import uced.util.Block;
import uced.util.NullBlock;
import uced.util.xml.ObjectXmlConverter;

/**
 * Abstract class that is used to convert between Java objects and JDOM xml elements.
 * Each inheriting class should convert one object and should not know about nor depend on any 
 * other Model-aware class.
 *
 */
public abstract class AbstractXmlConverter implements ObjectXmlConverter {

	
	/**
	 * Does this Object know how to build the object for the given element.
	 * @param ele The element to build.
	 * @return Returns true if the build can load the element; false otherwise.
	 */
	public final boolean canLoad(Element ele) {
		// The name must match exactly, case included, although loadBlockElement lowercases it
		// before loadElement sees it.
		if (ele == null || ! getElementName().equals(ele.getName())) {
			return false;
		}
		return true;
	}
	
	/**
	 * Does this building know how to convert this object.
	 * @param Returns true if the builder can convert the object to the XML data
	 * representation; false otherwise.
	 */
	public abstract boolean canBuild(Object obj);
	
	
	/**
	 * Loads the element.
	 * @param ele The element to load into Java objects.
	 */
	public Object load(Element ele) {
		// Only the root element's name is checked; every descendant is loaded whatever its name.
		if (!canLoad(ele)) return null;
		// Handles the top-most block
		Block parent = loadBlock(ele);
		return parent;
	}

	
	/**
	 * Creates an element for the given Object.
	 * @param obj The object to build the element for.
	 * @return Returns the element that represents the Java object.
	 */
	public abstract Element build(Object obj);

	
	/**
	 * Loads an Block element as a Block and takes care of calling loadBlockElement() and loadBlockChildren().
	 * @param e The element to be converted.
	 * @return Returns the Block.
	 */
	protected Block loadBlock(Element e) {
		// The node is created first so the children have a parent to attach to.
		Block node = loadBlockElement(e);
		loadBlockChildren(e, node);
		return node;
	}
	
	
	/**
	 * Loads an element by going through each of its children nodes and calling load() on them.
	 * @param e XML root of the block.
	 * @param node The node that represents the XML root.
	 */
	protected final void loadBlockChildren(Element e, Block node) {
		// Recurses once per level of XML nesting; children are added in document order.
		Iterator iter = e.getChildren().iterator();
		while (iter.hasNext()) {
			Element e2 = (Element)iter.next();
			Block child = loadBlock(e2);
			node.addChild(child);
		}
	}
	
	/**
	 * Converts the value of an element into an Block that represents the state-graph element
	 * represented by the XML. 
	 * @param e The element to be converted.
	 * @return Returns the converted Block.
	 */
	protected final Block loadBlockElement(Element e) {
		String elementName = e.getName().toLowerCase();
		if (e == null) return NullBlock.getDefault();
		String name = "";
		String value = "";
		String type = "";
		try {
			// A missing attribute makes getAttribute return null, so the NullPointerException
			// leaves the "" default in place.
			name = e.getAttribute("name").getValue();
		} catch (NullPointerException e1) {
			// do nothing
		}
		try {
			value = e.getTextTrim();
		} catch (NullPointerException e1) {
			// do nothing
		}
		try {
			type = e.getAttribute("type").getValue();
		} catch (NullPointerException e1) {
			// do nothing
		}
		return loadElement(elementName, name, value, type);
	}
	
	
	/**
	 * Converts a single element. 
	 * @param elementName The element's name from getElementName().
	 * @param name The element's name attribute or "" if there is none.
	 * @param value The element's text value trimmed or "" if there is none.
	 * @param type The element's type attribute of "" if there is none.
	 * @return Returns the Block node that represents the XML element.
	 */
	protected abstract Block loadElement(String elementName, String name, String value, String type);
	
	
	
	/**
	 * Returns the element that the node represents.
	 * @param node The node to represent as an XML element.
	 * @return Returns the XML element.
	 */
	protected abstract Element buildElement(Block node);

	
	/**
	 * A helper method for building simple nodes.
	 * @param node The node to build.
	 * @param id The element name for the node.
	 * @return Returns the element with the node's value as the element text.
	 */
	protected final Element buildSimpleElement(Block node, String id) {
		Element ele = new Element(id);
		// The value becomes element text; loading reads it back with getTextTrim(), so surrounding
		// whitespace does not survive a round trip.
		ele.setText(node.getValue());
		return ele;
	}
	
	
	/**
	 * A helper method for building named nodes.
	 * @param node The node to build.
	 * @param id The element name for the node.
	 * @return Returns the element with the node's value as the element name attribute.
	 */
	protected final Element buildNamedElement(Block node, String id) {
		Element ele = new Element(id);
		// The value is written as the name attribute, so loading it back supplies it as name
		// rather than value.
		ele.setAttribute(new Attribute("name", node.getValue()));
		return ele;
	}

	
	/**
	 * A helper method for building attribute nodes.
	 * @param node The attribute to build.
	 * @param id The element name for the node.
	 * @return Returns the element with the attribute's name and type as element attributes.
	 */
	protected final Element buildAttributeElement(uced.domain.Attribute node, String id) {
		Element ele = new Element(id);
		ele.setAttribute(new org.jdom.Attribute("name", node.getName()));
		ele.setAttribute(new org.jdom.Attribute("type", node.getType().toString()));
		return ele;
	}

	
	/**
	 * Takes care of converting each of node's children to XML data and adding it to parent.
	 * @param parent The parent XML element that will contain the converted representations of node's children.
	 * @param node The node to build the children for.
	 */
	protected final void buildChildren(Element parentElement, Block parentNode) {
		// Each child is built and given its own children before being attached, mirroring
		// loadBlockChildren and keeping the order.
		Iterator iter = parentNode.getChildren();
		while (iter.hasNext()) {
			Block childNode = (Block)iter.next();
			Element childElement = buildElement(childNode);
			buildChildren(childElement, childNode);
			parentElement.addContent(childElement);
		}
	}
	
	
	/**
	 * Gets the default element name for a node.
	 * @param node The node to get the default element from.
	 * @return Returns the default element name for the node.
	 */
	protected abstract String getElementName(Block node);
	
}
