package unnamed;

import javax.swing.SwingConstants;
import javax.swing.table.AbstractTableModel;

import pl.com.galnolix.pcpos7.application.main.Operator;

/**
 * The cashiers of the partial clearing list, one row each: the cashier, the number of his shift
 * and its state; a row is available while its shift is open.
 */
class OperatorTableModel extends AbstractTableModel {

    private Operator[] operators;

    OperatorTableModel(Operator[] operators) {
        this.operators = operators;
    }

    Operator getOperator(int row) {
        return operators[row];
    }

    void setOperators(Operator[] operators) {
        this.operators = operators;
        fireTableDataChanged();
    }

    boolean isRowAvailable(int row) {
        return operators[row].getDetails().isOpen();
    }

    /** The cashier's name reads from the left, the shift's number and state from the right. */
    int getColumnAlignment(int column) {
        return column == 0 ? SwingConstants.LEFT : SwingConstants.RIGHT;
    }

    @Override
    public int getRowCount() {
        return operators.length;
    }

    @Override
    public int getColumnCount() {
        return 3;
    }

    @Override
    public String getColumnName(int column) {
        return Messages.getBundle().getString(column == 0 ? "TVECashierPartClearing.Kasjer"
                : column == 1 ? "TVECashierPartClearing.Zmiana" : "TVECashierPartClearing.Stan");
    }

    @Override
    public Object getValueAt(int row, int column) {
        Operator operator = operators[row];
        if (column == 0)
            return operator.getName();
        if (column == 1)
            return operator.getDetails().getShiftNumber();
        return Messages.getBundle().getString(operator.getDetails().isOpen() ? "TVECashierPartClearing.Otwarta"
                : "TVECashierPartClearing.Zamknieta");
    }
}
