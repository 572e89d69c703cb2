package unnamed;

/**
 * A daily fiscal report of a register in the PC-Market database (table FiscalReport): its number,
 * time and the document it is linked to.
 */
class FiscalReport extends RemoteLink {

    private final int dayNumber;

    FiscalReport(int docId, int posId, CalendarDate dateTime, int dayNumber) {
        super(docId, posId, dateTime, new ItemKey(dayNumber));
        this.dayNumber = dayNumber;
    }

    /** The report's number, the FRSystemNumber of the POS report. */
    int getDayNumber() {
        return dayNumber;
    }
}
