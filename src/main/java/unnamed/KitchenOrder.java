/*
 * Models one kitchen order in two forms. A register order is built from a database record or from
 * the receipt being rung up, belongs to a KitchenOrderQueue and is refreshed in place by copyFrom,
 * while the queue changes its status and messages directly. A kitchen display's order is built
 * from a register document and carries line items that can be compared, split into what changed,
 * merged, and written back as a record. recordChange keeps the two latest snapshots of the order.
 */
package unnamed;

import pl.com.galnolix.pcpos7.application.main.AppContext;
import pl.com.galnolix.pos72db.KitchenOrderNumbers;

class KitchenOrder implements OrderInfo {
    /**
     * Whether the order is still open: taken from IsActive equal to 1 in a record, and true for
     * the other constructors.
     */
    boolean active;
    /**
     * The key the queue looks orders up by; -1 means none yet, and KitchenOrderQueue.addOrder then
     * draws one.
     */
    int containerId;
    /**
     * Starts at -1, and copyFrom copies it only when the other order was not received from
     * outside.
     */
    private int sequence;
    private int posId;
    /**
     * Parsed from the same KitchenOrderNumber text as kitchenOrderNumber; it stays null when the
     * record has no such field.
     */
    private CalendarDate kitchenOrderCode;
    String kitchenOrderNumber;
    ItemKey receiptId;
    private ItemKey operatorId;
    private Operator operator;
    private Amount totalToPay;
    private int tableNumber;
    private String description;
    private String kitchenComment;
    private int itemsCount;
    private int stornoItemsCount;
    private String customerCard;
    private int posNumber;
    private String posName;
    
    /**
     * The receipt this order was made from; setSourceOrder releases the one it replaces.
     */
    private ReceiptData2 sourceOrder;

    /**
     * Local to this object: copyFrom keeps it when the copy comes from outside.
     */
    private boolean selected;

    /**
     * KitchenOrderQueue writes status, operatorLogin and the two messages directly when it marks
     * the order.
     */
    OrderStatus status;
    String operatorLogin;
    /**
     * Null until markDone builds it, and set back to null by clearDoneMessage; partialDoneMessage
     * works the same way for partial completion.
     */
    String doneMessage;
    String partialDoneMessage;

    private ApplicationType applicationType;
    private boolean hasDeliveryDriver;

    /**
     * The latest snapshot; recordChange moves it to previousChange before storing a new one.
     */
    private OrderSnapshot lastChange;
    private OrderSnapshot previousChange;


    private String transactionUuid;

    /**
     * Null for a kitchen display's order, which no queue holds.
     */
    final KitchenOrderQueue owner;

    // The kitchen display's order (KitchenOrderManager): the register's document that it comes
    // from, its items and how it was shown and printed.
    private int cashDeskId;
    private int docId;
    private String orderNo = "";
    private String sourceName = "";
    private String remark = "";
    private boolean reversal;
    private boolean modified;
    private boolean reprinted;
    private int printCount;
    private boolean printFlag;
    /** When the order last went to a kitchen server, -1 while it has not. */
    private long sentTime = -1L;
    /**
     * Kept in order: isEquivalentTo compares lines by index, and toRecord writes them in this
     * order.
     */
    private final java.util.ArrayList<KitchenOrderItem> items = new java.util.ArrayList<KitchenOrderItem>();


    /**
     * Fills the order from one database record. The defaults are set before any read, so when a
     * read throws DataException2 midway the fields not yet read keep them. The exception is only
     * printed, and the half-filled order is still constructed.
     */
    KitchenOrder(KitchenOrderQueue _owner, DataRecord record) {
        owner = _owner;
        itemsCount = 0;
        stornoItemsCount = 0;
        sourceOrder = null;
        status = OrderStatus.NOTSENT;
        operatorLogin = "";
        doneMessage = null;
        partialDoneMessage = null;
        hasDeliveryDriver = false;

        lastChange = null;
        previousChange = null;
        transactionUuid = "";
        selected = false;

        try {
            containerId = record.getInt("ContainerId");
            // Not read from the record; it starts at -1.
            sequence = -1;
            posId = record.getInt("PosId");
            posNumber = record.getInt("PosNumber");
            posName = record.getString("PosName");
            receiptId = record.getItemKey("ReceiptId");
            operatorId = record.getItemKey("OperatorId");
            totalToPay = Amounts.of(record.getAmount("TotalToPay"));
            // Set to -1 when the record has no GastroTableNumber.
            if (record.hasField("GastroTableNumber")) tableNumber = record.getInt("GastroTableNumber");
            else tableNumber = -1;

            if (!record.hasField("Description")) {
                description = "";
            } else {
                description = CharsetCode.sanitize(record.getString("Description"));
            }

            if(record.hasField("TransactionUuid")) {
                // Left as the empty default when the field is absent; surrounding spaces are
                // trimmed.
                transactionUuid = record.getString("TransactionUuid").trim();
            }
            
            if (!record.hasField("KitchenComment")) {
                kitchenComment = "";
            } else {
                kitchenComment = record.getString("KitchenComment");
            }

            if (!record.hasField("KitchenOrderNumber")) {
                kitchenOrderNumber = "";
            } else {
                // The number and the date come from the same field text; when the field is absent
                // the number is empty and the code stays null.
                kitchenOrderNumber = KitchenOrderNumbers.parseNumber(record.getString("KitchenOrderNumber"));
                kitchenOrderCode = KitchenOrderNumbers.parseDate(record.getString("KitchenOrderNumber"));
            }

            itemsCount = record.getInt("ItemsCounter");
            stornoItemsCount = record.getInt("StornoItemsCounter");

            if (record.getInt("IsActive") == 1) {
                active = true;
            } else {
                active = false;
            }

            // A missing field, or a text that matches no case when compared case-sensitively,
            // leaves NOTSENT.
            status = OrderStatus.NOTSENT;
            if (record.hasField("KOS_OrderStatus")) {
                String statusString = record.getString("KOS_OrderStatus");

                if (statusString.equals("WAITING")) {
                    status = OrderStatus.WAITING;
                }
                else if (statusString.equals("DONE")) {
                    status = OrderStatus.DONE;
                }
                else if (statusString.equals("NOTSENT")) {
                    status = OrderStatus.NOTSENT;
                }
                else if (statusString.equals("REQUESTED")) {
                    status = OrderStatus.REQUESTED;
                }
                else if (statusString.equals("PARTIALDONE")) {
                    status = OrderStatus.PARTIALDONE;
                }
            }

            if (record.hasField("KOS_OperatorLogin")) {
                operatorLogin = record.getString("KOS_OperatorLogin");
            }

            if (record.hasField("KOS_DoneMessage")) {
                doneMessage = record.getString("KOS_DoneMessage");
            }

            ApplicationType type = ApplicationType.PcPos;
            if (record.hasField("ApplicationType")) {
                try {
                    // valueOf throws IllegalArgumentException for an unknown name, which the empty
                    // catch swallows, so PcPos stays.
                    type = ApplicationType.valueOf(record.getString("ApplicationType"));
                }
                catch (IllegalArgumentException e) {

                }
            }
            applicationType = type;

            if (record.hasField("DeliveryDriverId")) {
                // True only when the field holds a non-null key.
                hasDeliveryDriver = record.getItemKey("DeliveryDriverId") != null;
            }

            if (record.hasField("CustomerCard")) {
                customerCard = record.getString("CustomerCard");
            }

            try {
                // Any lookup failure leaves operator null, so callers of getOperator must allow
                // for null.
                operator = AppContext.getInstance().getOperatorDirectory().find(operatorId);
            } catch (Exception e) {
                operator = null;
            }

        } catch (DataException2 e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds an active order from the receipt being rung up. receiptId stays null until
     * setReceiptId is called. _sourceOrder must not be null, since its number, code, application
     * type, transaction id and delivery flag are read from it.
     */
    KitchenOrder(
        KitchenOrderQueue _owner,
        int _containerId, 
        int _posNumber,
        ItemKey _operatorId, 
        Amount _totalToPay, 
        int _tableNumber, 
        String _description, 
        String _kitchenComment,
        int _itemsCount,
        int _stornoItemsCount,
        ReceiptData2 _sourceOrder
    ) {
        owner = _owner;
        itemsCount = 0;
        stornoItemsCount = 0;
        sourceOrder = null;
        status = OrderStatus.NOTSENT;
        operatorLogin = "";
        doneMessage = null;
        partialDoneMessage = null;
        hasDeliveryDriver = false;

        previousChange = null;
        lastChange = null;
        transactionUuid = "";
        selected = false;

        containerId = _containerId;
        sequence = -1;
        posNumber = _posNumber;
        receiptId = null;
        operatorId = _operatorId;
        totalToPay = _totalToPay;
        tableNumber = _tableNumber;
        description = CharsetCode.sanitize(_description);
        kitchenComment = _kitchenComment;
        itemsCount = _itemsCount;
        stornoItemsCount = _stornoItemsCount;
        sourceOrder = _sourceOrder;

        kitchenOrderNumber = _sourceOrder.getKitchenOrderNumber();
        kitchenOrderCode = _sourceOrder.getKitchenOrderCode();

        applicationType = _sourceOrder.getApplicationType();
        // The receipt's transaction id is stored in its string form.
        transactionUuid = _sourceOrder.getTransactionUuid().toString();

        hasDeliveryDriver = _sourceOrder.hasDeliveryDriver();

        active = true;

        try {
            // A failure reading the card leaves it null.
            customerCard = _sourceOrder.getCustomerCard();
        } catch (Exception e) {
            customerCard = null;
        }

        try {
           operator = AppContext.getInstance().getOperatorDirectory().find(operatorId);
        } catch (Exception e) {
           operator = null;
        }
    }

    /**
     * A kitchen display's order: the document of the register, its number and source, and whether
     * it reverses items sent before. It is not in a queue.
     */
    KitchenOrder(int _cashDeskId, int _docId, String _orderNo, String _sourceName, String _remark, OrderStatus _status,
            boolean _reversal) {
        // No queue holds this order, and the register-side fields not set here, such as
        // description, operator and totals, keep Java's defaults of null or zero.
        owner = null;
        operatorLogin = "";
        transactionUuid = "";
        cashDeskId = _cashDeskId;
        docId = _docId;
        orderNo = _orderNo;
        sourceName = _sourceName;
        remark = _remark;
        status = _status;
        reversal = _reversal;
        active = true;
    }

    /**
     * Refreshes this order in place from another, so the queue keeps the same object. With
     * receivedFromOutside true, as when loadOrders passes a row read back, sequence and selected
     * keep their current values. containerId, posNumber, posName, transactionUuid,
     * partialDoneMessage, both snapshots and the display fields are never copied.
     */
    void copyFrom(KitchenOrder other, boolean receivedFromOutside) {
        active = other.active;
        kitchenOrderCode = other.kitchenOrderCode;
        kitchenOrderNumber = other.kitchenOrderNumber;

        if (!receivedFromOutside) {
            sequence = other.sequence;
            selected = other.selected;
        }

        posId = other.posId;
        receiptId = other.receiptId;
        operatorId = other.operatorId;
        operator = other.operator;
        totalToPay = other.totalToPay;
        tableNumber = other.tableNumber;
        // Sanitized again, as in both register constructors.
        description = CharsetCode.sanitize(other.description);
        kitchenComment = other.kitchenComment;
        itemsCount = other.itemsCount;
        stornoItemsCount = other.stornoItemsCount;
        sourceOrder = other.sourceOrder;
        status = other.status;
        operatorLogin = other.operatorLogin;
        doneMessage = other.doneMessage;
        applicationType = other.applicationType;
        hasDeliveryDriver = other.hasDeliveryDriver;
        customerCard = other.customerCard;
    }

    @Override
    public String getOperatorLogin() {
        return operatorLogin;
    }

    @Override
    public String getDoneMessage() {
        return doneMessage;
    }

    @Override
    public OrderStatus getStatus() {
        return status;
    }

    @Override
    public ItemKey getOperatorId() {
        return operatorId;
    }

    @Override
    public Operator getOperator() {
        return operator;
    }

    @Override
    public String getDescription() {
        return description;
    }

    @Override
    public int getTableNumber() {
        return tableNumber;
    }

    @Override
    public String getKitchenOrderNumber() {
        return kitchenOrderNumber;
    }

    @Override
    public CalendarDate getKitchenOrderCode() {
        return kitchenOrderCode;
    }

    @Override
    public int getDisplayLimit() {
        return 1200;
    }

    @Override
    public Amount getTotalToPay() {
        return totalToPay;
    }

    @Override
    public int getContainerId() {
        return containerId;
    }

    @Override
    public ApplicationType getApplicationType() {
        return applicationType;
    }

    @Override
    public boolean hasDeliveryDriverFlag() {
        return hasDeliveryDriver;
    }

    int getItemsCount() {
        return itemsCount;
    }

    int getStornoItemsCount() {
        return stornoItemsCount;
    }

    @Override
    public boolean isSelected() {
        return selected;
    }

    @Override
    public void setSelected(boolean value) {
        selected = value;
    }

    /**
     * A null argument releases the current receipt and clears the field.
     */
    void setSourceOrder(ReceiptData2 order) {
        // Zwolnij poprzedni paragon tylko wtedy, gdy jest zastępowany innym obiektem
        if (sourceOrder != null && sourceOrder != order) {
            sourceOrder.release();
        }
        sourceOrder = order;
    }

    ReceiptData2 getSourceOrder() {
        return sourceOrder;
    }

    @Override
    public ItemKey getReceiptId() {
        return receiptId;
    }

    void setReceiptId(ItemKey x) {
        // x must not be null, since copy() is called on it.
        receiptId = x.copy();
    }

    @Override
    public int getPosNumber() {
        return posNumber;
    }

    @Override
    public ItemKey getPos() {
        // Builds the key from posId on each call. posId is set only by the record constructor and
        // copyFrom, so orders built otherwise use 0 until copyFrom sets it.
        return KeyFactory.getInstance().forId(posId);
    }

    @Override
    public String getCustomerCard() {
        return customerCard;
    }

    void setKitchenOrderNumbers(CalendarDate byCode, String byNumber) {
        kitchenOrderCode = byCode;
        kitchenOrderNumber = byNumber;
    }

    @Override
    public OrderSnapshot getPreviousChange() {
        return previousChange;
    }

    @Override
    public OrderSnapshot getLastChange() {
        return lastChange;
    }

    @Override
    public void recordChange(OrderSnapshot order) {
        // Keeps only the two latest snapshots: the current last becomes previous, and the older
        // previous is dropped.
        previousChange = lastChange;
        lastChange = order;
    }

    @Override
    public boolean isActive() {
        return active;
    }

    @Override
    public String getTransactionUuid() {
        return transactionUuid;
    }

    int getCashDeskId() {
        return cashDeskId;
    }

    int getDocId() {
        return docId;
    }

    boolean matchesDocId(int id) {
        return docId == id;
    }

    String getOrderNo() {
        return orderNo;
    }

    String getSourceName() {
        return sourceName;
    }

    String getRemark() {
        return remark;
    }

    void setRemark(String remark) {
        this.remark = remark;
    }

    /** The order takes back (voids) items sent before. */
    boolean isReversal() {
        return reversal;
    }

    boolean isModified() {
        return modified;
    }

    void setModified(boolean modified) {
        this.modified = modified;
    }

    boolean isReprinted() {
        return reprinted;
    }

    void setReprinted(boolean reprinted) {
        this.reprinted = reprinted;
    }

    int getPrintCount() {
        return printCount;
    }

    void setPrintCount(int printCount) {
        this.printCount = printCount;
    }

    boolean getPrintFlag() {
        return printFlag;
    }

    void setPrintFlag(boolean printFlag) {
        this.printFlag = printFlag;
    }

    int getItemCount() {
        return items.size();
    }

    KitchenOrderItem getItem(int index) {
        return items.get(index);
    }

    void addItem(KitchenOrderItem item) {
        items.add(item);
    }

    /** The order has not gone to a kitchen server since the time (milliseconds). */
    boolean isUnsentAfter(long time) {
        // sentTime starts at -1, so an order that was never sent counts as unsent for any time of
        // 0 or more. With sentTime 500, a time of 500 gives true and a time of 499 gives false.
        return sentTime <= time;
    }

    /** The order goes to the kitchen servers again. */
    void resetSent() {
        // Back to -1, so isUnsentAfter is true again for any time of 0 or more.
        sentTime = -1L;
    }

    /** The order has an item that is not voided to show. */
    boolean isSendable() {
        // Stops at the first item that is not voided; an order with no items is not sendable.
        for (KitchenOrderItem item : items) {
            if (!item.isVoid()) {
                return true;
            }
        }
        return false;
    }

    /** Leaves out the voided items, as the display shows the order. */
    void prepare() {
        // Changes this order's own list; afterwards, every remaining item is not voided.
        items.removeIf(KitchenOrderItem::isVoid);
    }

    /** The other order has the same items, line by line. */
    boolean isEquivalentTo(KitchenOrder other) {
        // Lists of different lengths differ at once; otherwise lines are paired by position, so
        // equal items in a different order count as different.
        if (items.size() != other.items.size()) {
            return false;
        }
        for (int i = 0; i < items.size(); i++) {
            if (!items.get(i).sameAs(other.items.get(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns the first item with that line number, or null when no item has it.
     */
    private KitchenOrderItem findLine(int lineNo) {
        for (KitchenOrderItem item : items) {
            if (item.getLineNo() == lineNo) {
                return item;
            }
        }
        return null;
    }

    /** This order with only the items that the other lacks or has otherwise: what changed. */
    KitchenOrder split(KitchenOrder other) {
        // The part copies this order's header (desk, document, number, source, remark, status and
        // reversal) but not modified, reprinted, the print count, the print flag or sentTime, and
        // it shares the same item objects.
        KitchenOrder part = new KitchenOrder(cashDeskId, docId, orderNo, sourceName, remark, status, reversal);
        for (KitchenOrderItem item : items) {
            KitchenOrderItem known = other.findLine(item.getLineNo());
            if (known == null || !known.sameAs(item)) {
                part.addItem(item);
            }
        }
        return part;
    }

    /** Takes the other order's items: each replaces this order's item of its line, or is added. */
    void mergeItems(KitchenOrder other) {
        for (KitchenOrderItem item : other.items) {
            KitchenOrderItem known = findLine(item.getLineNo());
            if (known == null) {
                items.add(item);
            } else {
                // Replaced at the same index, so the line keeps its position in the list.
                items.set(items.indexOf(known), item);
            }
        }
    }

    /** The kitchen display's order as a record, which KitchenOrderMapper reads back. */
    DataRecord toRecord() throws DataException2 {
        StructValue record = new StructValue();
        record.setInteger("CashDeskId", cashDeskId);
        record.setInteger("DocId", docId);
        record.setString("OrderNo", orderNo);
        record.setString("SourceName", sourceName);
        record.setString("Remark", remark);
        // A null status is written as NOTSENT.
        record.setString("Status", (status == null ? OrderStatus.NOTSENT : status).name());
        record.setBoolean("Reversal", reversal);
        record.setBoolean("Modified", modified);
        record.setBoolean("Reprinted", reprinted);
        record.setInteger("PrintCount", printCount);
        record.setBoolean("PrintFlag", printFlag);
        // Each item becomes one row, in list order; voided items are written too unless prepare
        // ran first.
        TypedList rows = new TypedList(DbType.STRUCT);
        for (KitchenOrderItem item : items) {
            rows.add(item.toRecord());
        }
        record.setTable("Items", rows);
        return record;
    }
}
