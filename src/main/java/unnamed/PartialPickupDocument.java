package unnamed;

import java.math.BigDecimal;
import java.util.Date;

/**
 * A partial pickup of cash from a cashier's shift: its system number, the value taken, when, by
 * which operator, and the system number of the shift.
 */
public class PartialPickupDocument {

    final ItemKey key;
    final int sysNumber;
    final BigDecimal total;
    final Date operationDate;
    final String operatorName;
    final int shiftNumber;

    PartialPickupDocument(ItemKey key, int sysNumber, BigDecimal total, Date operationDate, String operatorName, int shiftNumber) {
        this.key = key;
        this.sysNumber = sysNumber;
        this.total = total;
        this.operationDate = operationDate;
        this.operatorName = operatorName;
        this.shiftNumber = shiftNumber;
    }
}
