/*
 * Converts records to and from XML through the DOM builder of an XmlParser. write puts each
 * non-null field under a root element "record" as an element named after the field, with its
 * DbType name in a "type" attribute, and serializes the tree with indentation. parse reads the
 * document element back with readStruct, which uses that attribute to choose the setter. Structs
 * nest recursively; a table also carries a "rows" attribute with its element type and has one
 * "row" child per entry. Both directions use the same builder, so one parser serves one thread at
 * a time.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.util.Date;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * A record as XML: each field an element named by the field, with its type and its value; a
 * struct holds its fields, a table its rows (elements "row").
 */
public final class XmlParsers {

    private XmlParsers() {
    }

    public static XmlParser newParser() {
        return new XmlParser();
    }

    /** The record of the XML read from the stream. */
    public static DataRecord parse(XmlParser parser, InputStream in) throws XmlParseException {
        try {
            // The root element's own name is not checked. An unknown or missing type name, or a
            // malformed number, throws an IllegalArgumentException (NumberFormatException is one),
            // which is wrapped here like parse errors.
            return readStruct(parser.builder.parse(in).getDocumentElement());
        } catch (SAXException | IOException | IllegalArgumentException e) {
            throw new XmlParseException(e.getMessage(), e);
        }
    }

    /** Writes the record as XML to the stream. */
    public static void write(StructValue record, XmlParser parser, OutputStream out) throws XmlParseException {
        try {
            Document document = parser.builder.newDocument();
            Element root = document.createElement("record");
            document.appendChild(root);
            writeStruct(document, root, record);
            Transformer transformer = TransformerFactory.newInstance().newTransformer();
            transformer.setOutputProperty(OutputKeys.INDENT, "yes");
            transformer.transform(new DOMSource(document), new StreamResult(out));
        } catch (TransformerException e) {
            throw new XmlParseException(e.getMessage(), e);
        }
    }

    private static void writeStruct(Document document, Element parent, DataRecord record) {
        for (Field field : record) {
            // Null fields are left out, so when read back they are absent from the record rather
            // than null.
            if (field.getValue() == null) {
                continue;
            }
            Element element = document.createElement(field.getName());
            // readStruct switches on this name, so it must match a DbType constant exactly.
            element.setAttribute("type", field.getType().name());
            switch (field.getType()) {
            case STRUCT:
                writeStruct(document, element, (DataRecord) field.getValue());
                break;
            case TABLE:
                DbList rows = (DbList) field.getValue();
                element.setAttribute("rows", rows.getType().name());
                for (int i = 0; i < rows.size(); i++) {
                    Element row = document.createElement("row");
                    if (rows.getType() == DbType.STRUCT) {
                        writeStruct(document, row, (DataRecord) rows.get(i));
                    } else {
                        // Scalar rows are written as their String.valueOf text, and readStruct
                        // adds such rows back as that text.
                        row.setTextContent(String.valueOf(rows.get(i)));
                    }
                    element.appendChild(row);
                }
                break;
            case DATE:
                // A date is written as epoch milliseconds: a Date 1000 ms after the epoch becomes
                // the text "1000".
                element.setTextContent(Long.toString(((Date) field.getValue()).getTime()));
                break;
            default:
                element.setTextContent(String.valueOf(field.getValue()));
            }
            parent.appendChild(element);
        }
    }

    private static StructValue readStruct(Element parent) {
        StructValue record = new StructValue();
        NodeList children = parent.getChildNodes();
        for (int i = 0; i < children.getLength(); i++) {
            // Whitespace text and comments between elements are skipped; only element children are
            // fields.
            if (children.item(i).getNodeType() != Node.ELEMENT_NODE) {
                continue;
            }
            Element element = (Element) children.item(i);
            String name = element.getTagName();
            // getTextContent joins all descendant text, so it is used only by the scalar cases
            // below.
            String text = element.getTextContent();
            // An element without a type attribute yields "", and valueOf then throws, which parse
            // turns into an XmlParseException.
            switch (DbType.valueOf(element.getAttribute("type"))) {
            case STRUCT:
                record.setStruct(name, readStruct(element));
                break;
            case TABLE:
                DbType rowType = DbType.valueOf(element.getAttribute("rows"));
                TypedList rows = new TypedList(rowType);
                NodeList rowNodes = element.getElementsByTagName("row");
                for (int j = 0; j < rowNodes.getLength(); j++) {
                    // getElementsByTagName searches all descendants, so rows of nested tables
                    // would also match. The parent check keeps only this table's own rows.
                    if (rowNodes.item(j).getParentNode() == element) {
                        rows.add(rowType == DbType.STRUCT ? readStruct((Element) rowNodes.item(j)) : rowNodes.item(j).getTextContent());
                    }
                }
                record.setTable(name, rows);
                break;
            case BIGDECIMAL:
                record.setDecimal(name, new BigDecimal(text));
                break;
            case BOOLEAN:
                // Boolean.valueOf gives true only for "true" in any case; any other text reads as
                // false.
                record.setBoolean(name, Boolean.valueOf(text));
                break;
            case INTEGER:
                record.setInteger(name, Integer.valueOf(text));
                break;
            case DATE:
                record.setDate(name, new Date(Long.parseLong(text)));
                break;
            default:
                // Strings, and any type without a case of its own, are stored as plain text.
                record.setString(name, text);
            }
        }
        return record;
    }
}
