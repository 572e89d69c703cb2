package unnamed;

/** A window that shows the sale window's receipt: the receipt's model, whose editor it reads. */
class ReceiptWindowHolder {

    final ProductListModel receipt;

    ReceiptWindowHolder(ProductListModel receipt) {
        this.receipt = receipt;
    }
}
