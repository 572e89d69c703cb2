package unnamed;

/**
 * The kind of a device that exports documents: a register, or the minimarket's back office.
 */
public enum PosType {
    Pos, MinimarketBackOffice
}
