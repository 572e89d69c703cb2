package unnamed;

/** A text that is not the XML of a record. */
public class XmlParseException extends Exception {

    public XmlParseException(String message, Throwable cause) {
        super(message, cause);
    }
}
