package unnamed;

/** How a cashier's shift is closed: as it stands, or by the sum of its pay-ins to the safe. */
public enum ShiftCloseType {
    StandardShiftClose, SumOfPayInShiftClose
}
