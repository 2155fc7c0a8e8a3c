package uced.io;

import java.io.File;

import junit.framework.TestCase;

import org.jdom.Element;

import uced.util.Debug;
import uced.util.xml.ObjectXmlConverter;
import uced.util.xml.XMLParser;
import uced.util.xml.XMLReader;

/**
 * Base class for tests of XML converters.
 *
 */
public abstract class AbstractXmlConverterTest extends TestCase {
	
	/**
	 * Gets an element from the given xml data string.
	 * @param xml The xml data string
	 * @return Element The element
	 */
	public static Element buildElement(String xml) {
		// Fails the test immediately if the string is not valid XML.
		XMLParser xmlParser = new XMLParser(xml);
		assertTrue("the xml should be valid", xmlParser.isValid());
		Element element = xmlParser.getElement();
		return element;
	}
	
	
	/**
	 * Gets an element from the test xml data file.
	 * @param xmlFile The file that will be loaded
	 * @return Element The element
	 */
	public static Element buildElement(File xmlFile) {
		// Fails the test if the file is missing or its content is not valid XML.
		assertTrue("file should exist: " + xmlFile.getAbsoluteFile(), xmlFile.exists());
		XMLReader xmlReader = new XMLReader(xmlFile);
		assertTrue("the xml data should be valid", xmlReader.isValid());
		Element element = xmlReader.getDocument().getRootElement();
		return element;
	}
	
	
	/**
	 * Loads the given xml file.
	 * @param xmlfile The filename of the xml to load
	 * @param expected The expected resulting block.
	 */
	public void assert_load(File xmlfile, Object expected) {
		Element ele = buildElement(xmlfile);
		Object actual = getConverter().load(ele);
		assertObjectEqual(expected, actual);
	}

	
	/**
	 * Loads the given xml data string.
	 * @param xml The xml data string containing the XML document.
	 * @param expected The expected resulting block.
	 */
	public void assert_load(String xml, Object expected) {
		Element ele = buildElement(xml);
		Object actual = getConverter().load(ele);
		assertObjectEqual(expected, actual);
	}
	
	
	/**
	 * Builds an object as an XML string and then loads it to ensure that it is built correctly.
	 * @param obj The object to build and then reconvert to ensure the xml represents the obj.
	 * @param xml The exact XML data that is expected to be built from obj.
	 */
	public void assert_build(Object obj, String xml) {
		// Round trip: the object is built, reloaded and compared with itself, so this passes only
		// if load() inverts build().
		Element ele = getConverter().build(obj);
		Object actual = getConverter().load(ele);
		Object expected = obj;
		assertObjectEqual(expected, actual);
	}

	
	/**
	 * Builds an object as an XML string and then loads it to ensure that it is built correctly.
	 * @param obj The object to build and then reconvert to ensure the xml represents the obj.
	 * @param xmlfile The exact XML data file that is expected to be built from obj.
	 */
	public void assert_build(Object obj, File xmlFile) {
		Element ele = getConverter().build(obj);
		Object actual = getConverter().load(ele);
		Debug.defaultPrintln(this, actual);
		Object expected = obj;
		assertObjectEqual(expected, actual);
	}

	/**
	 * Tests for equality. Inheriting classes should override this method if equals is not defined 
	 * for the object or if they would like to test the objects' attributes.
	 */
	public void assertObjectEqual(Object expected, Object actual) {
		// Relies on equals() of the loaded object; subclasses override this when equals() is not
		// enough.
		assertEquals(expected, actual);
	}

	
	/**
	 * Returns the converter under test.
	 */
	public abstract ObjectXmlConverter getConverter();

	
	/**
	 * Tests if the xml data will load.
	 */
	public abstract void test_load();

	
	/**
	 * Tests if the xml data can be built. Note, this only tests if an object can be converted
	 * to the same xml data it was loaded from; it does not create the XML data.
	 */
	public abstract void test_build();
}
