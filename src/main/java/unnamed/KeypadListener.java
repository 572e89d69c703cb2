/*
 * Hears a keypad through seven abstract callbacks, and each default method hands its call on
 * unchanged to one of them. A class that overrides only the abstract methods gets every alias too.
 * onCancel is the only abstract callback that has no alias.
 */
package unnamed;

/**
 * Hears the keys of a keypad: a key with its label, OK, Cancel and the changes of the entry.
 */
interface KeypadListener {

    void onKey(KeypadKey key, boolean shift, boolean control, String label);

    default void onKeyPressed(KeypadKey key, boolean shift, boolean control, String label) {
        onKey(key, shift, control, label);
    }

    default void onValueEntered(KeypadKey key, boolean shift, boolean control, String label) {
        onKey(key, shift, control, label);
    }

    default void onResult(KeypadKey key, boolean shift, boolean control, String label) {
        onKey(key, shift, control, label);
    }

    void onAccept();

    default void onOk() {
        onAccept();
    }

    default void onApply() {
        onAccept();
    }

    void onCancel();

    void onClear();

    /**
     * onOpen ends in onClear, and onDone and onClose below both end in onBackspace.
     */
    default void onOpen() {
        onClear();
    }

    void onBackspace();

    default void onDone() {
        onBackspace();
    }

    default void onClose() {
        onBackspace();
    }

    void onReset();

    /**
     * onShow and onUp both end in onReset, and onHide and onDown in onChange. Overriding one alias
     * on its own parts it from its twin.
     */
    default void onShow() {
        onReset();
    }

    default void onUp() {
        onReset();
    }

    void onChange();

    default void onHide() {
        onChange();
    }

    default void onDown() {
        onChange();
    }

}
