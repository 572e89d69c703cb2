package pl.com.galnolix.pos72db;

/**
 * A warehouse of the PC-Market 7.2 database, by its id.
 */
public class Warehouse {

    private final int id;

    public Warehouse(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
