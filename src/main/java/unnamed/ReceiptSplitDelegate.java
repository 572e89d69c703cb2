/*
 * Stands in for a receipt editor during a split: most calls go straight to the source editor,
 * while adding items also records them in the split session. The session keeps a list of
 * SplitItemEntry records and a stornoGuard collection; after each add, stornoGuard holds just the
 * records touched by that add. A few members return fixed answers instead: no prefix text, not
 * read-only and no item counts, and locking and item counts are ignored. The label and item
 * permission come from the session's receipt.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Map;
import java.util.UUID;

/**
 * delegat edytora rozbijanego rachunku: przekazuje operacje do edytora zrodlowego
 * i zapamietuje pozycje dodane podczas rozbijania
 */
class ReceiptSplitDelegate extends ReceiptEditorBase {

    final ReceiptItems splitSession;

    ReceiptSplitDelegate(ReceiptItems session, DocumentHeaderSource source) {
        super(source);
        splitSession = session;
    }

    /**
     * Adds or finds the item in the source, then checks whether the source record at the returned
     * index matches any session entry. A new entry is appended and its session position is
     * returned; for a known entry the source index is returned instead. For example, with 2
     * session entries and no match, the entry goes to position 2 and 2 is returned.
     */
    public int addOrFindItem(ReceiptItem item, boolean changeQty) {
        int i = source.addOrFindItem(item, changeQty);
        boolean found = false;

        // A CheckedFault while reading the source record is only printed and leaves found false,
        // so the item is then added as new.
        try {
            for (int j=0; j < splitSession.items.size(); j++) {
                SplitItemEntry splitItem = splitSession.items.get(j);
                ItemRecord fi = source.getItemRecord(i);
                if (fi.matches(splitItem.item)) {
                    found = true;
                    break;
                }
            }
        } catch (CheckedFault e) {
            e.printStackTrace();
        }
        if (!found) {
            int idx = splitSession.items.size();
            SplitItemEntry splitItem = new SplitItemEntry(
                    splitSession.receipt, item.getRecord(),
                    i, LineType.NORMAL);
            splitSession.items.add(idx, splitItem);
            // stornoGuard is reset so it holds only the record from this call.
            splitSession.stornoGuard.clear();
            splitSession.stornoGuard.add(item.getRecord());
            return idx;
        } else {
            splitSession.stornoGuard.clear();
            try {
                splitSession.stornoGuard.add(source.getItemRecord(i));
            } catch (CheckedFault e) {
                e.printStackTrace();
            }
            return i;
        }
    }

    /**
     * Works like addOrFindItem for an item with components: index[0] is the main item and
     * index[i+1] is the i-th component in the source. Only the main item is checked against the
     * session; when it is new, the main item and then each component are appended in order and
     * their session positions returned, so 3 existing entries and 2 components give 3, 4, 5.
     */
    public int[] addOrFindItems(ReceiptItem item, ReceiptItem[] components, boolean first) {

        int[] index = source.addOrFindItems(item, components, first);
        boolean found = false;

        try {
            for (int j=0; j < splitSession.items.size(); j++) {
                SplitItemEntry splitItem = splitSession.items.get(j);
                ItemRecord fi = source.getItemRecord(index[0]);
                if (fi.matches(splitItem.item)) {
                    found = true;
                    break;
                }
            }
        } catch (CheckedFault e) {
            e.printStackTrace();
        }
        if (!found) {

            int[] idx = new int[index.length];
            idx[0] = splitSession.items.size();
            SplitItemEntry splitItem = new SplitItemEntry(splitSession.receipt, item.getRecord(), index[0], LineType.NORMAL);
            splitSession.items.add(idx[0], splitItem);
            splitSession.stornoGuard.clear();
            splitSession.stornoGuard.add(item.getRecord());

            // With null components, only the main entry is added.
            if (components!=null) {
                for (int i=0; i<components.length; i++) {
                    idx[i+1]=splitSession.items.size();
                    splitItem = new SplitItemEntry(splitSession.receipt, components[i].getRecord(), index[i+1], LineType.NORMAL);
                    splitSession.items.add(idx[i+1], splitItem);
                    splitSession.stornoGuard.add(components[i].getRecord());
                }
            }
            return idx;
        } else {
            // For a known item, the guard is refilled from the source records of the main item and
            // every component; a fault stops the refill part way.
            try {
                splitSession.stornoGuard.clear();
                splitSession.stornoGuard.add(source.getItemRecord(index[0]));
                if (components!=null) {
                    for (int i=0; i<components.length; i++) {
                        splitSession.stornoGuard.add(source.getItemRecord(index[i+1]));
                    }
                }
            } catch (CheckedFault e) {
                e.printStackTrace();
            }
            return index;
        }
    }

    public String getPrefixText() {
        return "";
    }

    /**
     * Permission is checked against the session's receipt, not the source editor.
     */
    public boolean isItemAllowed(ItemRecord i) {
        return splitSession.receipt.fiscalReceipt.isItemAllowed(i);
    }

    public void setAdjustments(ArrayList<ReceiptAdjustment> adjustments) {
        source.setAdjustments(adjustments);
    }

    public void setMessage(DocumentKind message) {
        source.setMessage(message);
    }

    public ArrayList<ReceiptAdjustment> getAdjustments() {
        return source.getAdjustments();
    }

    public HashSet<ItemKey> getItemKeys() {
        return source.getItemKeys();
    }

    public boolean isReadOnly() {
        return false;
    }

    public void setItemCounts(Map<ItemKey, Integer> itemCounts) {
    }

    public Map<ItemKey, Integer> getItemCounts() {
        return null;
    }

    public UUID getUuid() {
        return source.getUuid();
    }

    public PrinterSettings getPrinterSettings() {
        return source.getPrinterSettings();
    }

    public void setRemark(String remark) {
        source.setRemark(remark);
    }

    public void setLabel(String label) {
        source.setLabel(label);
    }

    public void setLocked(boolean locked) {
    }

    public String getRemark() {
        return source.getRemark();
    }

    public Integer getNumber() {
        return source.getNumber();
    }

    public ItemKey getSelectedKey() throws CheckedFault {
        return source.getSelectedKey();
    }

    public ItemKey getLastKey() throws CheckedFault {
        return source.getLastKey();
    }

    public Amount getAmountAt(int index) throws CheckedFault {
        return source.getAmountAt(index);
    }

    public ArrayList<ReceiptTender> getTenders() {
        return source.getTenders();
    }

    public void addTender(ReceiptTender tv) {
        source.addTender(tv);
    }

    public void recalculate() {
        source.recalculate();
    }

    public boolean hasItem(ItemRecord item) {
        return source.hasItem(item);
    }

    public ArrayList<ReceiptItem> getItems() throws Exception {
        return source.getItems();
    }

    public void selectKey(ItemKey key) {
        source.selectKey(key);
    }

    public ItemKey getCurrentKey() {
        return source.getCurrentKey();
    }

    public void setNumber(Integer number) {
        source.setNumber(number);
    }

    public void setModified(boolean modified) {
        source.setModified(modified);
    }

    public boolean isModified() {
        return source.isModified();
    }

    public int getItemCount() {
        return source.getItemCount();
    }

    /**
     * The label is read from the session receipt's fiscal receipt, while setLabel writes to the
     * source, so a label set here is not read back by this method.
     */
    public String getLabel() {
        return splitSession.receipt.fiscalReceipt.getLabel();
    }


}
