package unnamed;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads an XML document into {@link XmlContainer} elements as a SAX handler, and writes such a
 * tree as a UTF-8 document. A parse error or a fatal error ends the parse with its exception.
 */
public class XmlDocumentHandler extends DefaultHandler {

    private final Deque<XmlContainer> open = new ArrayDeque<XmlContainer>();

    private final Deque<StringBuilder> texts = new ArrayDeque<StringBuilder>();

    private XmlContainer root = null;

    /** The document element read, or null before a document is read. */
    public XmlElement getRoot() {
        return root;
    }

    public XmlElement getDocument() {
        return getRoot();
    }

    @Override
    public void startDocument() {
        open.clear();
        texts.clear();
        root = null;
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) {
        XmlContainer element = new XmlContainer(qName, "");
        for (int i = 0; i < attributes.getLength(); i++) {
            element.addAttribute(attributes.getQName(i), attributes.getValue(i));
        }
        if (open.isEmpty()) {
            root = element;
        } else {
            open.peek().addChild(element);
        }
        open.push(element);
        texts.push(new StringBuilder());
    }

    @Override
    public void characters(char[] ch, int start, int length) {
        if (!texts.isEmpty()) {
            texts.peek().append(ch, start, length);
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName) {
        open.pop().text = texts.pop().toString();
    }

    @Override
    public void error(SAXParseException e) throws SAXException {
        throw e;
    }

    /**
     * Writes the element and its children as a document; indented puts each element on a line of
     * its own, two spaces deeper than its parent.
     */
    public void write(XmlElement element, OutputStream out, boolean indented) throws IOException {
        Writer writer = new OutputStreamWriter(out, StandardCharsets.UTF_8);
        writer.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
        if (indented) {
            writer.write("\n");
        }
        write(element, writer, indented, 0);
        writer.flush();
    }

    private void write(XmlElement element, Writer writer, boolean indented, int depth) throws IOException {
        String indent = indented ? "  ".repeat(depth) : "";
        writer.write(indent + "<" + element.getName());
        for (Map.Entry<String, String> attribute : element.attributes.entrySet()) {
            writer.write(" " + attribute.getKey() + "=\"" + escape(attribute.getValue()) + "\"");
        }
        if (element.children.isEmpty()) {
            writer.write(element.text.isEmpty() ? "/>" : ">" + escape(element.text) + "</" + element.getName() + ">");
        } else {
            writer.write(">" + (indented ? "\n" : ""));
            for (XmlElement child : element.children) {
                write(child, writer, indented, depth + 1);
            }
            writer.write(indent + "</" + element.getName() + ">");
        }
        if (indented) {
            writer.write("\n");
        }
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
