package unnamed;

import pl.com.galnolix.pcpos7.application.main.AppContext;
import pl.com.galnolix.pos72db.KitchenOrderNumbers;

/**
 * One kitchen order, built either from a database record or locally from a receipt. owner is the
 * queue it belongs to.
 */
class KitchenOrder implements OrderInfo {
    boolean active;
    int containerId;
    private int sequence;
    private int posId;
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
    
    private ReceiptData2 sourceOrder;

    private boolean selected;

    OrderStatus status;
    String operatorLogin;
    String doneMessage;
    String partialDoneMessage;

    private ApplicationType applicationType;
    private boolean hasDeliveryDriver;

    private OrderSnapshot lastChange;
    private OrderSnapshot previousChange;


    private String transactionUuid;

    final KitchenOrderQueue owner;


    /**
     * If a field read throws DataException2, the fields not yet read keep their defaults. Because
     * active then stays false, loadOrders does not add such a record as a new order.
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
            // Always -1 at construction. Only copyFrom with receivedFromOutside set to false
            // carries a sequence over.
            sequence = -1;
            posId = record.getInt("PosId");
            posNumber = record.getInt("PosNumber");
            posName = record.getString("PosName");
            receiptId = record.getItemKey("ReceiptId");
            operatorId = record.getItemKey("OperatorId");
            totalToPay = Amounts.of(record.getAmount("TotalToPay"));
            // -1 means the order has no table.
            if (record.hasField("GastroTableNumber")) tableNumber = record.getInt("GastroTableNumber");
            else tableNumber = -1;

            if (!record.hasField("Description")) {
                description = "";
            } else {
                description = CharsetCode.sanitize(record.getString("Description"));
            }

            // Without this field, transactionUuid stays "".
            if(record.hasField("TransactionUuid")) {
                transactionUuid = record.getString("TransactionUuid").trim();
            }
            
            if (!record.hasField("KitchenComment")) {
                kitchenComment = "";
            } else {
                kitchenComment = record.getString("KitchenComment");
            }

            // Without this field, kitchenOrderCode stays null and the number is "".
            if (!record.hasField("KitchenOrderNumber")) {
                kitchenOrderNumber = "";
            } else {
                kitchenOrderNumber = KitchenOrderNumbers.parseNumber(record.getString("KitchenOrderNumber"));
                kitchenOrderCode = KitchenOrderNumbers.parseDate(record.getString("KitchenOrderNumber"));
            }

            itemsCount = record.getInt("ItemsCounter");
            stornoItemsCount = record.getInt("StornoItemsCounter");

            // Only exactly 1 counts as active.
            if (record.getInt("IsActive") == 1) {
                active = true;
            } else {
                active = false;
            }

            // A missing or unrecognised status string leaves NOTSENT.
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

            // valueOf throws for unknown names, so a missing or unknown type falls back to PcPos.
            ApplicationType type = ApplicationType.PcPos;
            if (record.hasField("ApplicationType")) {
                try {
                    type = ApplicationType.valueOf(record.getString("ApplicationType"));
                }
                catch (IllegalArgumentException e) {

                }
            }
            applicationType = type;

            if (record.hasField("DeliveryDriverId")) {
                hasDeliveryDriver = record.getItemKey("DeliveryDriverId") != null;
            }

            if (record.hasField("CustomerCard")) {
                customerCard = record.getString("CustomerCard");
            }

            // Any lookup failure leaves operator null. Callers of getOperator must allow for that.
            try {
                operator = AppContext.getInstance().getOperatorDirectory().find(operatorId);
            } catch (Exception e) {
                operator = null;
            }

        } catch (DataException2 e) {
            e.printStackTrace();
        }
    }

    /**
     * _sourceOrder must not be null, because it is dereferenced without a guard. The order always
     * starts active, with receiptId null and posId 0.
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
        // A null transaction id throws here, and nothing in this constructor catches it.
        transactionUuid = _sourceOrder.getTransactionUuid().toString();

        hasDeliveryDriver = _sourceOrder.hasDeliveryDriver();

        active = true;

        try {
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
     * receivedFromOutside keeps this order's sequence and selection. containerId, posNumber,
     * posName, partialDoneMessage, transactionUuid and the change snapshots are never copied.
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
        description = CharsetCode.sanitize(other.description);
        kitchenComment = other.kitchenComment;
        itemsCount = other.itemsCount;
        stornoItemsCount = other.stornoItemsCount;
        // Assigned directly, without the release done in setSourceOrder.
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
        // x must not be null.
        receiptId = x.copy();
    }

    @Override
    public int getPosNumber() {
        return posNumber;
    }

    @Override
    public ItemKey getPos() {
        // Builds a key from posId on every call. Orders built locally keep posId 0 unless copyFrom
        // sets it.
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
        // Keeps only the two latest snapshots; each call drops the older previousChange.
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
}
