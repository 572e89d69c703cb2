package unnamed;

/** Whether the receipt is printed after its VAT invoice is saved: NO, YES, or YESSILENT (without a word). */
public enum PrintChoice {
    NO, YES, YESSILENT
}
