/*
 * Keypad listener for the price-check screen. A value entry switches the owner to CHECK_PRICE
 * mode, accept confirms and cancel cancels. Clear, backspace, up and down leave the owner
 * untouched. onKey, onReset and onChange forward to their paired methods.
 */
package unnamed;

class PriceCheckCallbacks implements KeypadListener {

    final ReceiptResult owner;

    PriceCheckCallbacks(final ReceiptResult receipt) {
        owner = receipt;
    }

    @Override
    public void onValueEntered(
        final KeypadKey key,
        final boolean valueChanged,
        final boolean valueEdited,
        final String value) {
        // The key, the flags and the value are all ignored, so any entry sets the mode, even an
        // unchanged one.
        owner.setMode(PriceCheckMode.CHECK_PRICE);
    }
    @Override public void onKey( final KeypadKey key, final boolean valueChanged, final boolean valueEdited, final String value) { onValueEntered(key, valueChanged, valueEdited, value); }

    @Override
    public void onCancel() {
        owner.cancel();
    }

    @Override
    public void onAccept() {
        owner.confirm();
    }

    @Override
    public void onClear() {}

    @Override
    public void onBackspace() {}

    @Override
    public void onUp() {}
    @Override public void onReset() { onUp(); }

    @Override
    public void onDown() {}
    @Override public void onChange() { onDown(); }

}
