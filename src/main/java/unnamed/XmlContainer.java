package unnamed;

/**
 * An XML element that a message is built in: attributes, fields (child elements that hold only
 * text) and child elements are added in the order they are to be written.
 */
public class XmlContainer extends XmlElement {

    public XmlContainer(String name, String text) {
        super(name, text);
    }

    public void addAttribute(String attributeName, String value) {
        attributes.put(attributeName, value);
    }

    public void addField(String fieldName, String value) {
        addChild(new XmlContainer(fieldName, value));
    }

    public void addChild(XmlElement child) {
        children.add(child);
    }
}
