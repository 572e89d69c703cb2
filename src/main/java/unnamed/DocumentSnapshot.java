package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The supplier, the delivery links and the rows of a document as they were read from the
 * database; an editor puts them back to start over from the saved document.
 */
public class DocumentSnapshot {

    private final Contractor supplierData = new Contractor();
    private final DocumentLink[] deliveryData;
    private final List<DocumentRow> itemsData;

    DocumentSnapshot(DocumentView document) {
        supplierData.set(document.getSupplier());
        deliveryData = document.getLinks();
        itemsData = new ArrayList<DocumentRow>(document.getItems());
    }

    public Contractor getSupplierData() {
        return supplierData;
    }

    public DocumentLink[] getDeliveryData() {
        return deliveryData;
    }

    public List<DocumentRow> getItemsData() {
        return itemsData;
    }
}
