package unnamed;

/**
 * The additional cashier assigned to a receipt or to the register's session, or none.
 */
public class CashierAssignment {

    private Operator operator;

    public boolean isEmpty() {
        return operator == null;
    }

    public Operator getOperator() {
        return operator;
    }

    public void setOperator(Operator operator) {
        this.operator = operator;
    }

    public void clear() {
        setOperator(null);
    }
}
