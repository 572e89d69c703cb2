package unnamed;

/**
 * A cash register that an export covers: its number in the shop and its id in the database.
 */
public class PosEntry {

    private final int number;

    private final Integer posId;

    public PosEntry(int number, Integer posId) {
        this.number = number;
        this.posId = posId;
    }

    public int getNumber() {
        return number;
    }

    public Integer getPosId() {
        return posId;
    }
}
