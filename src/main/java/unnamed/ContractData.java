package unnamed;

/**
 * A contract with a contractor as its editor shows it: the day it was issued and the day its
 * deliveries begin.
 */
public class ContractData extends DocumentView {

    public ContractData(int typeCode, DocumentKind kind) {
        super(typeCode, kind);
    }

    public CalendarDate getIssuedOn() {
        return getIssueDate();
    }

    public CalendarDate getDeliveredOn() {
        return getDeliveryDate();
    }
}
