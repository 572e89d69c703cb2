package unnamed;

/**
 * The partial pickups of one operator, as a document list panel lists them: those taken in the period
 * loaded, each with its key (PickupId).
 */
class PartialPickupSource extends OperatorShiftSource {

    PartialPickupSource(DataContext host, CashierShiftService service) throws ServiceException, DataException2 {
        super(host, service, "PickupId");
    }

    @Override
    ResultCursor read(ItemKey operator, CalendarDate from, CalendarDate to) throws DataException2 {
        return service.readPartialPickups(operator, from, to);
    }
}
