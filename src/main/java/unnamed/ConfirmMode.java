package unnamed;

/** Whether the next receipt follows a saved one at once: NO, YES, or YESSILENT (without a word). */
public enum ConfirmMode {
    NO, YES, YESSILENT
}
