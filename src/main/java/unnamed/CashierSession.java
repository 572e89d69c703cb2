package unnamed;

/**
 * The session of the operator at work: the operator who clears the cashiers' shifts.
 */
public class CashierSession {

    private final String operatorName;

    public CashierSession(String operatorName) {
        this.operatorName = operatorName;
    }

    public String getOperatorName() {
        return operatorName;
    }
}
