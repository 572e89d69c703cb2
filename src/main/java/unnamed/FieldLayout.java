package unnamed;

/**
 * How the fields of a register's XML answer are read: it makes the handler that reads the answer
 * into its elements.
 */
public class FieldLayout {

    public XmlDocumentHandler createHandler() {
        return new XmlDocumentHandler();
    }
}
