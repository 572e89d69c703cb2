package unnamed;

/**
 * The loyalty points of a receipt: the bonus and the points, whether the result is valid and
 * known, its date and the message that came with it.
 */
interface PrintOutcome {

    int getBonusPoints();

    int getPoints();

    boolean isValid();

    boolean isKnown();

    CalendarDate getDate();

    String getMessage();
}
