package unnamed;

/**
 * A warehouse that the rows of a stock document are kept in.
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
