package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.UUID;

/**
 * A receipt document as it is edited: its header and its items, which the line editor reads,
 * adds and writes back. Its other members come with the document parts.
 */
public class DocumentHeaderSource {

    /*
     * The document's items. A line added with components keeps the records of its main item and
     * its components under the main item's number.
     */
    private final ArrayList<ReceiptItem> items = new ArrayList<>();
    private final HashMap<Integer, ItemRecord[]> lineRecords = new HashMap<>();
    private int lastRecord = 0;

    /* The document's header. */
    private final UUID uuid = UUID.randomUUID();
    private Integer number;
    private String label;
    private String remark;
    private boolean modified;

    public UUID getUuid() {
        return uuid;
    }

    public Integer getNumber() {
        return number;
    }

    public void setNumber(Integer number) {
        this.number = number;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /** The document was changed since it was last stored. */
    public boolean isModified() {
        return modified;
    }

    public void setModified(boolean modified) {
        this.modified = modified;
    }

    /* The items as they stood when a change began, null when none is under way. */
    private ArrayList<ReceiptItem> savedItems;
    private HashMap<Integer, ItemRecord[]> savedLines;
    private int savedLastRecord;

    /** Starts a change of the items that rollback takes back. */
    void begin() {
        savedItems = new ArrayList<>();
        for (ReceiptItem item : items) {
            savedItems.add((ReceiptItem) item.copy(true));
        }
        savedLines = new HashMap<>(lineRecords);
        savedLastRecord = lastRecord;
    }

    /** Keeps the change under way. */
    void commit() {
        savedItems = null;
        savedLines = null;
    }

    /** Puts the items back as they stood when the change began. */
    void rollback() {
        if (savedItems != null) {
            items.clear();
            items.addAll(savedItems);
            lineRecords.clear();
            lineRecords.putAll(savedLines);
            lastRecord = savedLastRecord;
            commit();
        }
    }

    /** A new item for the document; it is on the document once added. */
    public ReceiptItem createItem() {
        return new ReceiptItem();
    }

    public ArrayList<ReceiptItem> getItems() throws Exception {
        return items;
    }

    public int getItemCount() {
        return items.size();
    }

    public int count() {
        return getItemCount();
    }

    public int size() {
        return getItemCount();
    }

    public ReceiptItem getItem(int index) throws CheckedFault {
        if (index < 0 || index >= items.size()) {
            throw new CheckedFault();
        }
        return items.get(index);
    }

    public ItemRecord getItemRecord(int index) throws CheckedFault {
        return getItem(index).getRecord();
    }

    /** The index of the item kept as record, -1 when the document has none. */
    public int indexOf(ItemRecord record) {
        for (int i = 0; i < items.size(); i++) {
            if (record.matches(items.get(i).getRecord())) {
                return i;
            }
        }
        return -1;
    }

    /** The document's value: the sum of its items that are not voided. */
    public Amount getTotal() {
        Amount total = Amounts.ZERO;
        for (ReceiptItem item : items) {
            if (!item.isStornoItem()) {
                total = total.add(item.getRoundedValue());
            }
        }
        return total;
    }

    /** What the discounts of the lines that are not voided take off them. */
    public Amount getDiscountTotal() {
        Amount total = Amounts.ZERO;
        for (ReceiptItem item : items) {
            if (!item.isStornoItem()) {
                total = total.add(item.getDiscountValue());
            }
        }
        return total;
    }

    /** The document's summary, which tells what a value added to it would make of its total. */
    DocumentHeaderSource getSummary() {
        return this;
    }

    /** The document's total with value added. */
    Amount getTotalWith(Amount value) {
        return getTotal().add(value);
    }

    public boolean hasItem(ItemRecord record) {
        return indexOf(record) >= 0;
    }

    public ReceiptItem getItemAt(ItemRecord record) throws CheckedFault {
        return getItem(indexOf(record));
    }

    /** A copy of the item kept as record, for an editor to change until it writes it back. */
    ReceiptItem a_(ItemRecord record) throws CheckedFault {
        return (ReceiptItem) getItemAt(record).copy(true);
    }

    public String getItemName(int index) throws CheckedFault {
        return getItem(index).getProductInfo().getName();
    }

    public String getName(int index) throws CheckedFault {
        return getItemName(index);
    }

    public String getCode(int index) throws CheckedFault {
        return getItem(index).getProductInfo().getCode();
    }

    public Amount getQuantity(int index) throws CheckedFault {
        return getItem(index).getQuantity();
    }

    public Amount getUnitPrice(int index) throws CheckedFault {
        return getItem(index).getUnitPrice();
    }

    /** The product's sale price, whatever price the line was given. */
    public Amount getSalePrice(int index) throws CheckedFault {
        return getItem(index).getProduct().getSalePrice();
    }

    public Amount getLineValue(int index) throws CheckedFault {
        return getItem(index).getLineValue();
    }

    public DiscountInfo getDiscount(int index) throws CheckedFault {
        return getItem(index).getDiscountInfo();
    }

    public Amount getDiscountAmount(int index) throws CheckedFault {
        return getItem(index).getDiscountValue();
    }

    /** The line's value to the grosz, what the document sums. */
    public Amount getTotal(int index) throws CheckedFault {
        return getItem(index).getRoundedValue();
    }

    /** Takes every item off the document. */
    public void clear() {
        items.clear();
        lineRecords.clear();
    }

    public boolean hasItems() {
        return getItemCount() > 0;
    }

    /** Voids the item at the index; recalc sums the document again. */
    public void setStornoAt(int index, boolean recalc) {
        items.get(index).setStorno(true);
        if (recalc) {
            recalculate();
        }
    }

    /** The quantity of the item at the index. */
    public Amount getAmountAt(int index) throws CheckedFault {
        return getItem(index).getQuantity();
    }

    /** The keys of the products on the document. */
    public HashSet<ItemKey> getItemKeys() {
        HashSet<ItemKey> keys = new HashSet<>();
        for (int i = 0; i < getItemCount(); i++) {
            try {
                keys.add(getItem(i).getProductInfo().getKey());
            } catch (CheckedFault ex) {
                // an item of no product has no key
            }
        }
        return keys;
    }

    /** The key of the last item's product. */
    public ItemKey getLastKey() throws CheckedFault {
        return getItem(getItemCount() - 1).getProductInfo().getKey();
    }

    /* The product picked in the document's list, for the next line. */
    private ItemKey selectedKey;

    public void selectKey(ItemKey key) {
        selectedKey = key;
    }

    public ItemKey getCurrentKey() {
        return selectedKey;
    }

    public ItemKey getSelectedKey() throws CheckedFault {
        if (selectedKey == null) {
            throw new CheckedFault();
        }
        return selectedKey;
    }

    /* The payments of the document, its adjustments and the message that it prints with. */
    private final ArrayList<ReceiptTender> tenders = new ArrayList<>();
    private ArrayList<ReceiptAdjustment> adjustments = new ArrayList<>();
    private DocumentKind message;

    public ArrayList<ReceiptTender> getTenders() {
        return tenders;
    }

    public void addTender(ReceiptTender tender) {
        tenders.add(tender);
        setModified(true);
    }

    public ArrayList<ReceiptAdjustment> getAdjustments() {
        return adjustments;
    }

    public void setAdjustments(ArrayList<ReceiptAdjustment> adjustments) {
        this.adjustments = adjustments;
        setModified(true);
    }

    public DocumentKind getMessage() {
        return message;
    }

    public DocumentKind getDocumentKind() {
        return getMessage();
    }

    /*
     * What an invoice to the receipt asks of it: whether the receipt is still active (a cancelled
     * receipt is not), and the number of the invoice issued to it already, null before one is.
     */
    private boolean inactive;
    private String invoice;

    public boolean isInactive() {
        return inactive;
    }

    public void setInactive(boolean inactive) {
        this.inactive = inactive;
    }

    public String getInvoice() {
        return invoice;
    }

    public void setInvoice(String invoice) {
        this.invoice = invoice;
    }

    public void setMessage(DocumentKind message) {
        this.message = message;
    }

    public PrinterSettings getPrinterSettings() {
        return pl.com.galnolix.pcpos7.application.main.AppContext.getPrinterSettings();
    }

    /** The document's sums are to be read again. */
    public void recalculate() {
        setModified(true);
    }

    /** The document's header: the document itself. */
    DocumentHeaderSource getHeader() {
        return this;
    }

    public ItemCategory getCategory(int index) throws CheckedFault {
        return getItem(index).getCategory();
    }

    /** The records of the line whose main item is kept as record: the main item's first. */
    public ItemRecord[] getRecordsForItem(ItemRecord record) {
        ItemRecord[] line = lineRecords.get(record.getCount());
        return line != null ? line.clone() : new ItemRecord[] {record};
    }

    ItemRecord[] b_(ItemRecord record) {
        return getRecordsForItem(record);
    }

    /** Writes an edited item back in its place. */
    void setItem(int index, ReceiptItem item) throws CheckedFault {
        if (index < 0 || index >= items.size()) {
            throw new CheckedFault();
        }
        items.set(index, item);
    }

    /**
     * Adds the item and returns its index. With changeQty, an item that the document already has
     * for the same product at the same price and discount, unlocked and not voided, takes the
     * quantity instead, and its index is returned.
     */
    public int addOrFindItem(ReceiptItem item, boolean changeQty) {
        if (changeQty) {
            for (int i = 0; i < items.size(); i++) {
                ReceiptItem held = items.get(i);
                if (held.getProduct() != null && held.getProduct() == item.getProduct() && !held.isLocked()
                        && !held.isStornoItem() && !lineRecords.containsKey(held.getRecord().getCount())
                        && held.getUnitPrice().compareTo(item.getUnitPrice()) == 0
                        && held.getDiscountInfo().getType() == item.getDiscountInfo().getType()
                        && held.getDiscountInfo().getAmount().compareTo(item.getDiscountInfo().getAmount()) == 0) {
                    held.setQuantity(held.getQuantity().add(item.getQuantity()));
                    item.setRecord(held.getRecord());
                    return i;
                }
            }
        }
        item.setRecord(new ItemRecord(++lastRecord));
        items.add(item);
        return items.size() - 1;
    }

    /**
     * Adds a line of a main item and its components and returns their indexes, the main item's
     * first. A line with components is never merged with another.
     */
    public int[] addOrFindItems(ReceiptItem item, ReceiptItem[] components, boolean changeQty) {
        if (components == null || components.length == 0) {
            return new int[] {addOrFindItem(item, changeQty)};
        }
        int[] indexes = new int[1 + components.length];
        ItemRecord[] line = new ItemRecord[1 + components.length];
        indexes[0] = addOrFindItem(item, false);
        line[0] = item.getRecord();
        for (int i = 0; i < components.length; i++) {
            indexes[i + 1] = addOrFindItem(components[i], false);
            line[i + 1] = components[i].getRecord();
        }
        lineRecords.put(line[0].getCount(), line);
        return indexes;
    }

    /** The document's header as one record of a document list: its number, label and remark. */
    public DataRecord toRecord() {
        StructValue record = new StructValue();
        record.setString("DocNumber", number == null ? null : number.toString());
        record.setString("Name", label);
        record.setString("Comment", remark);
        return record;
    }
}
