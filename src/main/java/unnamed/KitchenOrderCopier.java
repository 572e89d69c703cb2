package unnamed;

/** A kitchen display's order copied through its record, so the copy's changes leave the order. */
final class KitchenOrderCopier {

    private KitchenOrderCopier() {
    }

    static KitchenOrder copyOf(KitchenOrder order) throws KitchenOrderException {
        try {
            return KitchenOrderMapper.fromRecord(order.toRecord());
        } catch (DataException2 e) {
            throw new KitchenOrderException(e.getMessage(), e);
        }
    }
}
