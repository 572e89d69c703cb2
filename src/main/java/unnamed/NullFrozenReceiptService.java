/*
 * Empty FrozenReceiptBuffer that holds no receipts, so every mutator does nothing and each lookup
 * returns an empty value or null.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class NullFrozenReceiptService implements FrozenReceiptBuffer {

    @Override
    public int[] getFrozenIds(ItemKey operatorId, boolean allDocuments) {
        // Returns an empty array rather than null, so callers can loop over it directly.
        return new int[0];
    }

    @Override
    public ItemKey findItemByUuid(UUID uuid) {
        return null;
    }

    @Override
    public ReceiptData2 getReceiptEditor(int id, boolean allowTruncatedData) {
        // Returns null instead of throwing, whereas FrozenReceiptService throws when no editor
        // matches.
        return null;
    }

    @Override
    public void addListener(KitchenOrderListener listener) {
    }

    @Override
    public void removeListener(KitchenOrderListener listener) {
    }

    @Override
    public Response saveReceipt(int id, ReceiptData2 data) {
       return null;
    }

    @Override
    public void updateReceipt(int id, ReceiptData2 data) {
    }

    @Override
    public int freezeReceipt(ReceiptData2 data) {
        // Returns 0, while FrozenReceiptService reports a failure with -1.
        return 0;
    }

    @Override
    public void removeFrozen(int id, boolean remove) {
    }

    @Override
    public void deleteEntry(int id) {
    }

    @Override
    public void setName(int id, String destinationAddress) {
    }

    @Override
    public OrderInfo getEntry(int id) {
        return null;
    }

    @Override
    public List<String> listNames() {
        return new ArrayList<String>();
    }

    @Override
    public void addLabel(String name) {
    }

    @Override
    public Response findEntryByName(String name) {
        return null;
    }

    @Override
    public void setLabel(int id, String destinationAddress) {
    }

    @Override
    public List<String> listLabels() {
        // Returns null, not an empty list as listNames does, so callers have to check for null.
        return null;
    }

    @Override
    public void removeLabel(String name) {
    }

    @Override
    public void markCompleted(int id) {
    }

}
