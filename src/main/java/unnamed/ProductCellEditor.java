package unnamed;

/**
 * Same as ItemRowColorProvider, under the name that its callers use.
 */
class ProductCellEditor extends ItemRowColorProvider {

    ProductCellEditor(InternalDeliveryCorrectionPanel it) {
        super(it);
    }
}
