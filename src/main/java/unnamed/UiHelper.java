package unnamed;

import java.util.GregorianCalendar;

/**
 * Listens for changes of the settings kept in the database: it keeps the time of the last change
 * and drops the flags that its settings cached before it.
 */
public class UiHelper {

    private final UiNonFoodSettings owner;
    private GregorianCalendar calendar = new GregorianCalendar();

    UiHelper(UiNonFoodSettings owner) {
        this.owner = owner;
    }

    /** Called by the database connection when the settings have changed. */
    public void settingsChanged() {
        calendar = new GregorianCalendar();
        owner.clearCachedFlags();
    }

    GregorianCalendar getCalendar() {
        return calendar;
    }

    /** A value read at the tested time is valid when it was read after the last change. */
    boolean isValid(GregorianCalendar tested) {
        return !tested.before(calendar);
    }
}
