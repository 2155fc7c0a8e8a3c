/*
 * Parses an XML string into its JDOM root element with external entity resolution turned off, and
 * caches the element so later calls reuse it. The static helpers parse a string or a file, and
 * return null instead of throwing on any parse failure.
 */
package uced.util.xml;

import java.io.File;
import java.io.StringReader;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;

public class XMLParser {

    String xml_;
    Element element_;

    public XMLParser(String xml) {
        init(xml);
    }

    private void init(String xml) {
        xml_ = xml;
        // A null string skips parsing and leaves the element null.
        element_ = xml_ != null ? getElement() : null;
    }

    public boolean isValid() {
        if (xml_ == null) {
            return false;
        }
        if (getElement() == null) {
            return false;
        }
        return true;
    }
    
    public synchronized Element getElement(){
        // A failed parse leaves element_ null, so each call parses the same string again.
        if (element_ == null){
            element_ = getElement(xml_);
        }
        return element_;
    }
    
    public static Element getElement(String xml) {
        SAXBuilder builder = new SAXBuilder();
        Document d = null;
        try {
            // do not resolve external entities
            builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
            builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            d = builder.build(new StringReader(xml));
            Element ele = d.getRootElement();
            return ele;
        } catch (Exception e) {
            return null;
        }

    }

    public static Document getDocument(File xmlFile) {

        try {
            SAXBuilder builder = new SAXBuilder();
            // do not resolve external entities
            builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
            builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            Document d = builder.build(xmlFile);
            return d;
        } catch (Exception e) {
            return null;
        }
    }
}
