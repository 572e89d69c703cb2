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

    /** The cashier logged in at this terminal. */
    public String getCashierName() throws SessionException {
        return pl.com.galnolix.pcpos7.application.main.AppContext.getSession().getCashierName();
    }

    /** No cash drawer is connected to this program: its opening goes to the event log. */
    public void open() {
        AuditLog.instance.log(LogCategory.INFO, pl.com.galnolix.pcpos7.application.main.LogSource.BUTTONS, "OpenDrawer");
    }
}
