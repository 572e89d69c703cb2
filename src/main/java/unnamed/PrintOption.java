package unnamed;

/** Whether a saved document is printed: NO, YES, or YESSILENT (without a word). */
public enum PrintOption {
    NO, YES, YESSILENT
}
