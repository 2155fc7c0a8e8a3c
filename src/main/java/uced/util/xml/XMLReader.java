/*
 * Loads a JDOM document from a file once, through the entity-restricted file parser, and caches
 * it; a null file or a parse failure leaves the reader invalid.
 */
package uced.util.xml;

import java.io.File;

import org.jdom.Document;

public class XMLReader {

    File xml_;

    Document d_;

    public XMLReader(File xml) {
        init(xml);
    }

    private void init(File xml) {
        xml_ = xml;
        d_ = getDocument();
    }

    public boolean isValid() {
        if (xml_ == null) {
            return false;
        }
        if (getDocument() == null) {
            return false;
        }
        return true;
    }

    public synchronized Document getDocument() {
        // Loading is tried again whenever the cached document is null.
        if (d_ == null) {
            d_ = XMLParser.getDocument(xml_);
        }
        return d_;
    }

    public File file() {
        return xml_;
    }

}
