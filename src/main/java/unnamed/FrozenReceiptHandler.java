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
    @Override public FormType formType() { return getType(); }

    @Override
    public void onSaved(ResultCursor dataCursor, boolean frozen) {
        // Each saved frozen-receipt form reloads the whole queue from the returned cursor.
        owner.cache.loadOrders( dataCursor );
    }
    @Override public void load(ResultCursor dataCursor, boolean frozen) { onSaved(dataCursor, frozen); }

}
