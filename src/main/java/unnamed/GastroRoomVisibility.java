package unnamed;

/**
 * Whether and where the graphic room plan of the gastro mode is shown.
 */
public enum GastroRoomVisibility {
    NO,
    YES_WITH_RECEIPT,
    YES_NO_RECEIPT,
    YES_ON_RECEIPT_TAB,
    YES_NO_RECEIPT_DEF,
    YES_ON_RECEIPT_TAB_DEF
}
