package unnamed;

/**
 * This terminal, by its number in the configuration (Application/WorkstationId).
 */
public class Workstation {

    private final int id;

    public Workstation(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public int getNumber() {
        return getId();
    }
}
