package unnamed;

/** The shift was closed, but its settlement could not be posted nor its report printed. */
public class ShiftCloseWarning extends Exception {

    private static final long serialVersionUID = 1L;

    public ShiftCloseWarning(String message, Throwable cause) {
        super(message, cause);
    }
}
