package unnamed;

/**
 * Hears the keys of a keypad: a key with its label, OK, Cancel and the changes of the entry.
 */
interface KeypadListener {

    void onKey(KeypadKey key, boolean shift, boolean control, String label);

    void onOk();

    void onCancel();

    void onClear();

    void onDone();

    void onReset();

    void onChange();
}
