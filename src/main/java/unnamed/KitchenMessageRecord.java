/*
 * Reads a kitchen message's three fields from its DataRecord once, in the constructor, into final
 * fields that the getters return.
 */
package unnamed;

/** A kitchen message as the kitchen server sends it: Type, OrderNo and UserName. */
class KitchenMessageRecord implements KitchenMessage {

    private final OrderStatus type;
    private final int orderNo;
    private final String userName;

    KitchenMessageRecord(DataRecord message) throws DataException2 {
        // OrderStatus.valueOf throws IllegalArgumentException for a name it lacks and
        // NullPointerException for null. Both become a DataException2 that quotes the raw Type
        // value.
        try {
            type = OrderStatus.valueOf(message.getString("Type"));
        } catch (IllegalArgumentException | NullPointerException e) {
            throw new DataException2("Nieznany typ komunikatu z kuchni: " + message.getObject("Type"));
        }
        orderNo = message.getInteger("OrderNo");
        // UserName is optional: a record without it gives null.
        userName = message.hasField("UserName") ? message.getString("UserName") : null;
    }

    @Override
    public OrderStatus getType() {
        return type;
    }

    @Override
    public int getOrderNo() {
        return orderNo;
    }

    @Override
    public String getUserName() {
        return userName;
    }
}
