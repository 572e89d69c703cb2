package unnamed;

/**
 * The closed shifts of one operator, as a document list panel lists them: those closed in the period
 * loaded, each with its key (ShiftId).
 */
class ClosedShiftSource extends OperatorShiftSource {

    ClosedShiftSource(DataContext host, CashierShiftService service) throws ServiceException, DataException2 {
        super(host, service, "ShiftId");
    }

    @Override
    ResultCursor read(ItemKey operator, CalendarDate from, CalendarDate to) throws DataException2 {
        return service.readClosedShifts(operator, from, to);
    }
}
