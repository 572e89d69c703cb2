package unnamed;

/** Where the amount of a safe's closing comes from: typed by the operator, or from the shift's close. */
public enum SafeCloseMode {
    ManualAmount, AmountFromShiftClose
}
