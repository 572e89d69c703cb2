package unnamed;

import java.util.GregorianCalendar;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Listens for changes of the settings kept in the database: it keeps the time of the last change
 * and drops the flags that its settings cached before it.
 */
public class UiHelper implements ChangeListener {

    private final UiNonFoodSettings owner;
    private GregorianCalendar calendar = new GregorianCalendar();

    UiHelper(UiNonFoodSettings owner) {
        this.owner = owner;
    }

    /** Called by the database connection when the settings have changed. */
    @Override
    public void stateChanged(ChangeEvent e) {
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
