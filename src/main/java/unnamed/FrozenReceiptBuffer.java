/*
 * Declares the operations on the buffer of frozen receipts: listing their ids, reading a stored
 * receipt for editing, saving, updating, freezing and removing entries, naming and labelling them,
 * and registering kitchen order listeners. Entries are addressed by an int id.
 */
package unnamed;

import java.util.List;
import java.util.UUID;

/**
 * The frozen (parked) receipts and kitchen orders of the gastronomy mode, by their buffer id; a
 * receipt that is paid leaves the buffer.
 */
public interface FrozenReceiptBuffer {

    int[] getFrozenIds(ItemKey operatorId, boolean allDocuments);

    ItemKey findItemByUuid(UUID uuid);

    ReceiptData2 getReceiptEditor(int id, boolean allowTruncatedData) throws Exception;

    void addListener(KitchenOrderListener listener);

    void removeListener(KitchenOrderListener listener);

    Response saveReceipt(int id, ReceiptData2 data) throws Exception;

    void updateReceipt(int id, ReceiptData2 data);

    int freezeReceipt(ReceiptData2 data);

    void removeFrozen(int id, boolean deleteFromDb) throws CashierException;

    /**
     * Passes both arguments straight to removeFrozen, so implementers only need to provide
     * removeFrozen.
     */
    default void remove(int id, boolean deleteFromDb) throws CashierException {
        removeFrozen(id, deleteFromDb);
    }

    void deleteEntry(int id);

    void setName(int id, String name);

    OrderInfo getEntry(int id);

    /**
     * Returns whatever getEntry returns for the same id.
     */
    default OrderInfo find(int id) {
        return getEntry(id);
    }

    List<String> listNames();

    void addLabel(String name);

    Response findEntryByName(String name);

    void setLabel(int id, String label);

    List<String> listLabels();

    void removeLabel(String name);

    void markCompleted(int id);
}
