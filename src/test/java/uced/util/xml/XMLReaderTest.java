/*
 * Tests XMLParser on well-formed, malformed and null input, checking both validity and the parsed
 * root element. The helpers build a parser from the string and compare its result with an expected
 * value.
 */
package uced.util.xml;

import java.util.List;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

import org.jdom.Attribute;
import org.jdom.Element;

public class XMLReaderTest extends TestCase {

    /**
     * Runs every test method of this class in the JUnit text runner.
     */
    public static void main() {
        TestRunner.run(suite());
    }

    public static Test suite() {
        return new TestSuite(XMLReaderTest.class);
    }

    public void assert_isValid(String xml, boolean expected) {

        XMLParser xmlParser = new XMLParser(xml);
        boolean actual = xmlParser.isValid();

        assertEquals(expected, actual);

    }

    public void assert_getElement(String xml, Element expected) {

        XMLParser xmlParser = new XMLParser(xml);
        Element actual = xmlParser.getElement();

        assert_elementEquality(expected, actual);

    }

    /**
     * When expected is null, actual must also be null; otherwise the names and child lists must
     * match, and attributes are not compared.
     */
    public void assert_elementEquality(Element expected, Element actual) {
        if (expected == null) {
            assertEquals(expected, actual);
        } else {
            assertEquals(expected.getName(), actual.getName());
            List expectedList = expected.getChildren();
            List actualList = actual.getChildren();
            assertEquals(expectedList, actualList);
            
        }
    }

    public void test_isValid_okay() {

        String xml = "<abc name='def' />";
        boolean expected = true;

        assert_isValid(xml, expected);

    }

    public void test_isValid_notOkay() {

        // The start tag is never closed, so parsing fails and isValid reports false.
        String xml = "<abc name='def' >";
        boolean expected = false;

        assert_isValid(xml, expected);

    }

    public void test_isValid_null() {

        String xml = null;
        boolean expected = false;

        assert_isValid(xml, expected);

    }

    public void test_getElement_okay() {
        
        // Only the name and the children are compared, so the dub attribute has no effect on the
        // outcome, and both child lists are empty.
        String xml = "<abc dub='def' />";
        Element expected = new Element("abc");
        Attribute attr = new Attribute("dub", "def");
        expected.setAttribute(attr);
        
        Element expected2 = new Element("abc");
        Attribute attr2 = new Attribute("dub", "def");
        expected2.setAttribute(attr2);
        
        assert_getElement(xml, expected);
        
    }
    
    public void test_getElement_null() {
        
        // A null string gives no element, which matches the null expectation in the first branch
        // of the comparison.
        String xml = null;
        Element expected = null;
        
        assert_getElement(xml, expected);
        
    }

}
