/*
 * Rebuilds a KitchenOrder from a DataRecord. First the status is parsed, then the order is built
 * from seven fields, then four more fields are set on it, and finally the items are added in table
 * order.
 */
package unnamed;

/** A kitchen display's order from its record, as KitchenOrder.toRecord writes it. */
final class KitchenOrderMapper {

    private KitchenOrderMapper() {
    }

    static KitchenOrder fromRecord(DataRecord record) throws DataException2 {
        OrderStatus status;
        // An unknown or null Status becomes a DataException2, with the original exception as its
        // cause.
        try {
            status = OrderStatus.valueOf(record.getString("Status"));
        } catch (IllegalArgumentException | NullPointerException e) {
            throw new DataException2("Nieznany stan zlecenia kuchennego: " + record.getObject("Status"), e);
        }
        KitchenOrder order = new KitchenOrder(record.getInteger("CashDeskId"), record.getInteger("DocId"),
                record.getString("OrderNo"), record.getString("SourceName"), record.getString("Remark"),
                status, record.getBoolean("Reversal"));
        // These four fields are the ones the constructor does not take. A field left out here
        // keeps the new order's own starting value, including in KitchenOrderCopier's copies.
        order.setModified(record.getBoolean("Modified"));
        order.setReprinted(record.getBoolean("Reprinted"));
        order.setPrintCount(record.getInteger("PrintCount"));
        order.setPrintFlag(record.getBoolean("PrintFlag"));
        // Each row of Items must be a DataRecord holding LineNo, Name, Amount and Void.
        DbList items = record.getTable("Items");
        for (int i = 0; i < items.size(); i++) {
            order.addItem(new KitchenOrderItem((DataRecord) items.get(i)));
        }
        return order;
    }
}
