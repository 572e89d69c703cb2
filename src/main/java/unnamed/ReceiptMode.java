package unnamed;

/**
 * Declaration order fixes ordinal(), which ReceiptModeSwitchMap uses to index its table.
 */
public enum ReceiptMode {
    BRAK,
    PELNA,
    BEZ_PARAGONOW,
    Freeze
}
