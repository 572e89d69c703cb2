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

    public int getTerminalId() {
        return posId;
    }

    public int getPosition() {
        return posNumber;
    }

    public PosType getPosType() {
        return posType;
    }
}
