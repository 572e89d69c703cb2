package unnamed;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * An element of an XML document as the program reads and writes its messages: a name, the text
 * inside it, its attributes and its child elements in document order.
 */
public class XmlElement {

    private final String name;

    String text;

    final LinkedHashMap<String, String> attributes = new LinkedHashMap<String, String>();

    final List<XmlElement> children = new ArrayList<XmlElement>();

    public XmlElement(String name, String text) {
        this.name = name;
        this.text = text == null ? "" : text;
    }

    public String getName() {
        return name;
    }

    public String name() {
        return getName();
    }

    public String getText() {
        return text;
    }

    public String getValue() {
        return getText();
    }

    public List<XmlElement> getChildren() {
        return children;
    }

    public XmlElement[] children() {
        return children.toArray(new XmlElement[children.size()]);
    }

    /**
     * The first child of the name.
     *
     * @throws NoSuchFieldException when the element has no such child
     */
    public XmlElement getChild(String childName) throws NoSuchFieldException {
        for (XmlElement child : children) {
            if (child.getName().equals(childName)) {
                return child;
            }
        }
        throw new NoSuchFieldException(childName);
    }

    public XmlElement child(String childName) throws NoSuchFieldException {
        return getChild(childName);
    }

    /**
     * The text of the first child of the name.
     *
     * @throws NoSuchFieldException when the element has no such child
     */
    public String text(String childName) throws NoSuchFieldException {
        return getChild(childName).getText();
    }

    /** The text of the first child of the name, empty when there is none. */
    public String getValue(String childName) {
        for (XmlElement child : children) {
            if (child.getName().equals(childName)) {
                return child.getText();
            }
        }
        return "";
    }
}
