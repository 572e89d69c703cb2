package unnamed;

/**
 * The company that an order of the back office is exchanged with: its key, the direction of the
 * order (2: from this shop to the company, 3: from the company to this shop) and whether the
 * company follows the statuses of the orders, and has them locked.
 */
public class DocumentCompany {

    private final Integer id;
    private final int type;
    private final boolean statusEnabled;
    private final boolean statusLocked;

    public DocumentCompany(Integer id, int type, boolean statusEnabled, boolean statusLocked) {
        this.id = id;
        this.type = type;
        this.statusEnabled = statusEnabled;
        this.statusLocked = statusLocked;
    }

    public Integer getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public boolean isStatusEnabled() {
        return statusEnabled;
    }

    public boolean isStatusLocked() {
        return statusLocked;
    }
}
