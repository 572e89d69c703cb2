package unnamed;

/**
 * The codes of the device kinds in the exported documents (PosType field).
 */
public final class PosTypeCodes {

    private PosTypeCodes() {
    }

    /** 1 a register, 2 the back office. */
    public static int toCode(PosType type) {
        return type == PosType.MinimarketBackOffice ? 2 : 1;
    }
}
