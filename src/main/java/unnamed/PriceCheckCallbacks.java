package unnamed;

class PriceCheckCallbacks implements KeypadListener {

    final ReceiptResult owner;

    PriceCheckCallbacks(final ReceiptResult receipt) {
        owner = receipt;
    }

    @Override
    public void onKey(
        final KeypadKey key,
        final boolean valueChanged,
        final boolean valueEdited,
        final String value) {
        // Any entered value switches the owner to price-check mode; the value itself is not used
        // here.
        owner.setMode(PriceCheckMode.CHECK_PRICE);
    }

    @Override
    public void onCancel() {
        owner.cancel();
    }

    @Override
    public void onOk() {
        owner.confirm();
    }

    /**
     * Clear and the keypad's other events have no effect in this window.
     */
    @Override
    public void onClear() {}

    @Override
    public void onDone() {}

    @Override
    public void onReset() {}

    @Override
    public void onChange() {}

}
