package unnamed;

/**
 * Freezes the receipt to be taken up again later, as the freeze key does.
 */
class FreezeAsReceiptAction extends FreezeKeyListener {

    FreezeAsReceiptAction(ProductListModel owner) {
        super(owner);
    }
}
