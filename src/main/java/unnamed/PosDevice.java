package unnamed;

/**
 * A device whose documents are exported: its id (posid), its number and its kind.
 */
public class PosDevice {

    private final int posId;

    private final int posNumber;

    private final PosType posType;

    public PosDevice(int posId, int posNumber, PosType posType) {
        this.posId = posId;
        this.posNumber = posNumber;
        this.posType = posType;
    }

    public int getPosId() {
        return posId;
    }

    public int getPosNumber() {
        return posNumber;
    }

    /** Same as getPosId, as the internal delivery's acceptance names it. */
    public int getTerminalId() {
        return posId;
    }

    /** Same as getPosNumber, as the external delivery's acceptance names it. */
    public int getPosition() {
        return posNumber;
    }

    public PosType getPosType() {
        return posType;
    }
}
