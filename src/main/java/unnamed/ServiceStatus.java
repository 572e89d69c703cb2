package unnamed;

import pl.com.galnolix.pcpos7.application.main.AppContext;

/**
 * State of the session: the operator logged in and the shift that he works in at this register
 * (table CashierShift).
 */
public class ServiceStatus {

    private final ItemKey operatorId;

    public ServiceStatus(ItemKey operatorId) {
        this.operatorId = operatorId;
    }

    /** The id of the logged-in operator, as the documents keep it. */
    public String getOperatorId() {
        return Integer.toString(operatorId.getId());
    }

    /** The id of the operator's open shift; null when he has none. */
    public Integer getShiftId() throws CashierException {
        ItemKey shift = new CashierShiftService(AppContext.getConnection()).findOpenShift(operatorId);
        return shift == null ? null : shift.getId();
    }
}
