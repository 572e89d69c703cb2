/*
 * Form listener for frozen receipts: each saved-form event reloads the owning service's order
 * queue from the saved data cursor.
 */
package unnamed;

class FrozenReceiptHandler implements FormListener {

    final FrozenReceiptService owner;

    FrozenReceiptHandler( FrozenReceiptService owner ) {
        this.owner = owner;
    }

    @Override
    public FormType getType() {
        return FormType.FROZEN_RECEIPT;
    }

    @Override
    public void onSaved(ResultCursor dataCursor, boolean frozen) {
        owner.cache.loadOrders( dataCursor );
    }

}
