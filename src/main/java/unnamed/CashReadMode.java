package unnamed;

/**
 * Where the cash of the last shift is read from; the name is the stored value.
 */
public enum CashReadMode {
    DoNotRead,
    ReadFromPcm,
    ReadFromPosOrPosAdmin
}
