package unnamed;

/**
 * Told when the shift monitor sees a cashier's shift closed.
 */
public interface ShiftStateListener {

    void shiftClosed();
}
