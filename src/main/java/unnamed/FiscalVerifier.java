package unnamed;

import java.util.HashSet;
import java.util.Set;

/**
 * The receipt's lines as the fiscal printer holds them. A printer that prints the lines as they are
 * accepted (online) fiscalizes each one, which then keeps its quantity; otherwise the receipt is
 * printed whole at its close and no line is fiscalized before.
 */
public class FiscalVerifier {

    private final boolean online;
    private final Set<Integer> printed = new HashSet<>();
    private String text = "";

    public FiscalVerifier(boolean online) {
        this.online = online;
    }

    /** The text chosen for the receipt (a remark printed with it). */
    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    /** True when the line of the record is on the printer already; a line not stored yet is not. */
    public boolean isPrinted(ItemRecord record) {
        return record != null && printed.contains(record.getCount());
    }

    /** The printer takes a printed line's discount changes (only a receipt printed at its close). */
    public boolean allowsPrintedChange() {
        return !online;
    }

    /** Sends the line and its parts to the printer when it prints online. */
    public void print(DocumentHeaderSource document, ReceiptItem item, ReceiptItem[] parts) throws FiscalException {
        if (online) {
            printed.add(item.getRecord().getCount());
            for (ReceiptItem part : parts) {
                printed.add(part.getRecord().getCount());
            }
        }
    }

    /** The voided items leave the printer's lines. */
    public void updateItems(DocumentHeaderSource document, ReceiptItem[] items) throws FiscalException {
        for (ReceiptItem item : items) {
            printed.remove(item.getRecord().getCount());
        }
    }

    /** A line of the product's name and code can be printed. */
    public boolean isPrintable(String name, String code, boolean fiscal) {
        return !fiscal || name.trim().length() > 0;
    }

    /** A line may still be changed: it is not on the printer. */
    public boolean isItemAllowed(ItemRecord record) {
        return !isPrinted(record);
    }

    private String label = "";

    /** The printer's name of the receipt, given when the printer opens it. */
    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    boolean a(ItemRecord record) {
        return isPrinted(record);
    }

    boolean f() {
        return allowsPrintedChange();
    }

    boolean g() {
        return allowsPrintedChange();
    }

    boolean t() {
        return allowsPrintedChange();
    }

    void a(DocumentHeaderSource document, ReceiptItem item, ReceiptItem[] parts) throws FiscalException {
        print(document, item, parts);
    }

    boolean a(String name, String code, boolean fiscal) {
        return isPrintable(name, code, fiscal);
    }
}
