package unnamed;

/** A stock document read from the database, as DocumentLoader.loadDocument gives it. */
public class DeliveryDocument extends DocumentView {

    public DeliveryDocument(int typeCode, DocumentKind kind) {
        super(typeCode, kind);
    }
}
