/*
 * Moves objects to and from XML files or strings through an ObjectXmlConverter, which turns an
 * object into a root element and back. Reading parses the file into a document, passes its root to
 * the converter and keeps the result for getObject. Writing wraps the built element in a document
 * and prints it indented. The file given at construction is used by the no-argument read and the
 * one-argument write.
 */
package uced.util.xml;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.output.XMLOutputter;

/**
 * Convert from jdom elements to xml files...
 */
public class XmlStream {

    // the converter...
    ObjectXmlConverter converter_;

    // the file (if it was set)
    File file_;

    // temp object...
    Object obj_;

    // temp document
    Document doc_;

    /*
     * CONSTRUCTORS
     */
    public XmlStream(ObjectXmlConverter converter, File f) {
        init(converter, f);
    }

    public XmlStream(ObjectXmlConverter converter) {
        init(converter, null);
    }

    private void init(ObjectXmlConverter converter, File f) {
        converter_ = converter;
        file_ = f;
    }

    /*
     * FILES
     */
    public boolean read() {
        // A null result, whether from an unreadable file or from a converter that returns null,
        // counts as failure.
        obj_ = read(file_);
        if (obj_ != null) {
            return true;
        }
        return false;
    }

    public Object getObject() {
        return obj_;
    }

    public boolean write(Object obj) {
        // Needs a file from construction; with the one-argument constructor file_ is null, so
        // opening the stream throws and this returns false.
        return write(obj, file_);
    }

    /**
     * Returns null if serializing fails; toString decodes the outputter's UTF-8 bytes.
     */
    public String dump(Object obj) {

        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        
        try {
            write(obj, stream);
            return stream.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }

    }

    protected Object read(File f) {
        XMLReader xmlReader = new XMLReader(f);
        if (xmlReader.isValid()) {
            return load(xmlReader);
        }
        return null;
    }

    protected boolean write(Object obj, File f) {

        try {
            FileOutputStream stream = new FileOutputStream(f);
            try {
                write(obj, stream);
            } finally {
                // Closing in finally releases the file even when building or output fails, before
                // the catch returns false.
                stream.close();
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

    }

    protected boolean write(Object obj, OutputStream stream)
            throws IOException {

        String indent = " ";
        boolean newlines = true;
        // Indents each nesting level by one space and puts newlines between elements.
        XMLOutputter outputter = new XMLOutputter(indent, newlines);

        Document doc = new Document(converter_.build(obj));

        outputter.output(doc, stream);

        return true;
    }

    protected Object load(XMLReader xml) {

        Document doc = xml.getDocument();
        Element element = doc.getRootElement();
        return converter_.load(element);

    }

}
