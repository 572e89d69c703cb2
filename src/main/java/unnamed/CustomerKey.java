package unnamed;

/** The key of a customer (table Contractor), as the VAT invoice of a receipt starts from it. */
public class CustomerKey extends ItemKey {

    CustomerKey(ItemKey key) {
        super(key.ids());
    }
}
