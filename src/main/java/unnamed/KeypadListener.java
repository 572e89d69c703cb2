package unnamed;

/**
 * Hears the keys of a keypad: a key with its label, OK, Cancel and the changes of the entry.
 */
interface KeypadListener {

    default void onKey(KeypadKey key, boolean shift, boolean control, String label) {
        onKeyPressed(key, shift, control, label);
    }

    /** Same as onKey, as the payment panel names it. */
    default void onKeyPressed(KeypadKey key, boolean shift, boolean control, String label) {
        onValueEntered(key, shift, control, label);
    }

    /** Same as onKey, as the price check names it. */
    default void onValueEntered(KeypadKey key, boolean shift, boolean control, String label) {
        onResult(key, shift, control, label);
    }

    /** Same as onKey, as the coupon's fields name it. */
    default void onResult(KeypadKey key, boolean shift, boolean control, String label) {
        onKey(key, shift, control, label);
    }

    default void onOk() {
        onAccept();
    }

    /** Same as onOk, as the payment panel and the price check name it. */
    default void onAccept() {
        onApply();
    }

    /** Same as onOk, as the coupon's fields name it. */
    default void onApply() {
        onOk();
    }

    void onCancel();

    default void onClear() {
        onOpen();
    }

    /** Same as onClear, as the coupon's fields name it. */
    default void onOpen() {
        onClear();
    }

    default void onDone() {
        onBackspace();
    }

    /** Same as onDone, as the payment panel and the price check name it. */
    default void onBackspace() {
        onClose();
    }

    /** Same as onDone, as the coupon's fields name it. */
    default void onClose() {
        onDone();
    }

    default void onReset() {
        onShow();
    }

    /** Same as onReset, as the payment panel names it. */
    default void onShow() {
        onUp();
    }

    /** Same as onReset, as the price check names it. */
    default void onUp() {
        onReset();
    }

    default void onChange() {
        onHide();
    }

    /** Same as onChange, as the payment panel names it. */
    default void onHide() {
        onDown();
    }

    /** Same as onChange, as the price check names it. */
    default void onDown() {
        onChange();
    }
}
