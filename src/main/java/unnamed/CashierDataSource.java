package unnamed;

/**
 * Where the shift monitor reads the cashiers' shifts: the list of operators with their current
 * shift (rows with OperatorId, OperatorType, OperatorActive, ShiftId and PosName), and per shift
 * its status, report and payment counts.
 */
public interface CashierDataSource {

    DbList getOperatorShifts() throws CashierException;

    Operator getOperator(ItemKey operatorId) throws CashierException;

    ShiftStatus getShiftStatus(ItemKey shiftId) throws CashierException;

    /** The shift's report; a date limits it to that day, null takes the whole shift. */
    ShiftReport getShiftReport(ItemKey shiftId, CalendarDate date) throws CashierException;

    /** How many payments of each form the shift took, counted apart from its report. */
    PaymentFormCount[] getPaymentFormCounts(ItemKey shiftId) throws CashierException;
}
