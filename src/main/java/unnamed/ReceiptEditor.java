package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

/**
 * The open receipt as the sale window edits it: its lines, the whole receipt's discount, the total
 * and the receipt's state.
 */
public class ReceiptEditor {

    final ReceiptData2 document;
    private final LineList lines = new LineList();
    private DiscountInfo receiptDiscount = DiscountFactory.create(DiscountType.NONE, Amounts.ZERO);
    ReceiptState state = ReceiptState.IDLE;
    private PresentType documentType = PresentType.SprzedazDet;
    /** The price level of the receipt's lines, from 1 (the retail price). */
    private int priceLevel = 1;
    /** The receipt is being registered as a WZ issue: on line (online) or as the WZ receipt mode. */
    private boolean wzOnline;
    private boolean wzReceiptMode;

    /** The receipt's items as the line editor stores them. */
    final DocumentHeaderSource receiptDocument = new DocumentHeaderSource();
    final DocumentHeaderSource receiptItems = receiptDocument;
    private final String transactionUuid = UUID.randomUUID().toString();

    public ReceiptEditor(ReceiptData2 document) {
        this.document = document;
    }

    /** Adds a line to a receipt that is open for editing; the first line opens the receipt. */
    void addLine(ReceiptLine line) throws PosException {
        checkEditable();
        lines.items.add(line);
        if (state == ReceiptState.IDLE) {
            state = ReceiptState.OPEN;
        }
    }

    private void checkEditable() throws PosException {
        if (document.isCustomerOrderRealization() || document.isEditingLocked()) {
            throw new PosException(ErrorCode.ITEM_EDITION_PERMITTED,
                    NonFoodMessages.getInstance().getString("TVEReceipt.Edycja_paragonu_nie_jest_juz_mozliwa"));
        }
    }

    public LineList getLines() {
        return lines;
    }

    /** Number of the receipt's lines. */
    public int getItemCount() throws CheckedFault {
        return lines.size();
    }

    /** Sum of the lines' values before the whole receipt's discount. */
    Amount getLinesTotal() {
        Amount total = Amounts.ZERO;
        for (ReceiptLine line : lines) {
            total = total.add(line.getSumValue());
        }
        return total;
    }

    /** Sum of the lines' values less the whole receipt's discount. */
    public Amount getTotal() {
        Amount linesTotal = getLinesTotal();
        return linesTotal.subtract(receiptDiscount.of(linesTotal));
    }

    public DiscountInfo getReceiptDiscount() {
        return receiptDiscount;
    }

    /**
     * Sets the discount (or markup) on the whole receipt; NONE takes it off. A discount may not
     * take more than the lines are worth, and a receipt that is closed or realizes a customer's
     * order keeps the one it has.
     */
    public void setReceiptDiscount(DiscountType type, Amount value, LoyaltyType reason) throws PosException {
        checkEditable();
        DiscountInfo discount = DiscountFactory.create(type, value);
        if (value.isNegative() || discount.of(getLinesTotal()).compareTo(getLinesTotal()) > 0) {
            throw new PosException(ErrorCode.ITEM_SET_DISCOUNT_ERROR, value);
        }
        receiptDiscount = discount;
    }

    public DiscountInfo getDiscount() {
        return getReceiptDiscount();
    }

    public DiscountInfo u() {
        return getReceiptDiscount();
    }

    public void applyDiscount(DiscountType type, Amount value, LoyaltyType reason) throws PosException {
        setReceiptDiscount(type, value, reason);
    }

    public void addDiscount(DiscountType type, Amount value, LoyaltyType reason) throws PosException {
        setReceiptDiscount(type, value, reason);
    }

    /** What the receipt is issued as: a sale, a gift issue, a packaging intake... */
    public PresentType getDocumentType() {
        return documentType;
    }

    public PresentType getType() {
        return getDocumentType();
    }

    public PresentType a() {
        return getDocumentType();
    }

    /** The receipt's kind changes only while it has no lines. */
    public boolean isEditorModeLocked() {
        return lines.hasLines() || document.isEditingLocked();
    }

    public void setDocumentType(PresentType documentType) throws PosException {
        if (isEditorModeLocked()) {
            throw new PosException(ErrorCode.RECEIPT_EDITOR_MODE_CANNOT_BE_CHANGED);
        }
        this.documentType = documentType;
    }

    public ReceiptState getState() {
        return state;
    }

    public boolean isOrderRealization() {
        return document.isCustomerOrderRealization();
    }

    public boolean isLinkedToCustomerOrder() {
        return isOrderRealization();
    }

    public boolean isEditingClosed() {
        return document.isEditingLocked();
    }

    /** The receipt's lines cannot be edited: it realizes a customer order or its editing is locked. */
    boolean B() {
        return isOrderRealization() || isEditingClosed();
    }

    /** Starts a change of the receipt's items, which aH() takes back and aG() keeps. */
    void aF() {
        receiptDocument.begin();
    }

    void aG() {
        receiptDocument.commit();
    }

    void aH() {
        receiptDocument.rollback();
    }

    /** The receipt's transaction UUID, under which its log lines are written. */
    String f() {
        return transactionUuid;
    }

    /** The highest quantity that a line may be given, as the receipt's settings say. */
    public Amount ax() {
        return Amounts.of((long) Settings.getDisplayConfig().getReceiptMaxQuantityInputValue());
    }

    /** The highest price that a line may be given, as the receipt's settings say. */
    public Amount aw() {
        return Amounts.of((long) Settings.getDisplayConfig().getReceiptMaxPriceInputValue());
    }

    /** The highest value of the whole receipt; zero for no limit. */
    public Amount be() {
        return Settings.getDisplayConfig().getMaxReceiptValue();
    }

    public int getPriceLevel() {
        return priceLevel;
    }

    public void setPriceLevel(int priceLevel) {
        this.priceLevel = priceLevel;
    }

    public boolean isWzOnline() {
        return wzOnline;
    }

    public void setWzOnline(boolean wzOnline) {
        this.wzOnline = wzOnline;
    }

    public boolean isWzReceiptMode() {
        return wzReceiptMode;
    }

    public void setWzReceiptMode(boolean wzReceiptMode) {
        this.wzReceiptMode = wzReceiptMode;
    }

    /** The line under the receipt list: the document's name. */
    public String getInfoText() {
        return document.getName();
    }

    public boolean isClosed() {
        return document.isClosed();
    }

    public boolean aV() {
        return isClosed();
    }

    public boolean isFinished() {
        return state == ReceiptState.FINISHED || state == ReceiptState.COMPLETED;
    }

    /** The receipt takes no more lines. */
    void close() {
        document.close();
        state = ReceiptState.FINISHED;
    }

    /** The receipt's lines, in the order they were entered. */
    public static final class LineList implements Iterable<ReceiptLine> {

        private final List<ReceiptLine> items = new ArrayList<>();

        public int size() {
            return items.size();
        }

        public boolean hasLines() {
            return !items.isEmpty();
        }

        public ReceiptLine get(int index) throws PosException {
            if (index < 0 || index >= items.size()) {
                throw new PosException(ErrorCode.ITEM_NUMER_OUT_OF_RANGE);
            }
            return items.get(index);
        }

        public ReceiptLine getLine(int index) throws PosException {
            return get(index);
        }

        @Override
        public Iterator<ReceiptLine> iterator() {
            return items.iterator();
        }
    }
}
