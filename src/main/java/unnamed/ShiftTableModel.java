package unnamed;

import javax.swing.table.DefaultTableModel;

/**
 * The shift table of the cashiers' shift panel: one row a cashier's shift, replaced in place
 * when the shift of the same cashier and POS is updated.
 */
class ShiftTableModel extends DefaultTableModel {

    ShiftTableModel(Object[] columns) {
        super(columns, 0);
    }

    /** Shows the shift in the row of its cashier and POS, or in a new row. */
    void update(ShiftInfo shift) {
        Object[] row = { shift.getOperatorName(), shift.getPosName(), Messages.getBundle().getString(
                shift.getStatus() == ShiftStatus.SHIFT_STATUS_OPEN ? "TVECashierPartClearing.Otwarta" : "TVECashierPartClearing.Zamknieta"),
                shift.getShift() == null ? null : shift.getShift().getSummaryCount(),
                shift.getShift() == null ? null : shift.getShift().getSummaryAmount().format("0.00") };
        for (int i = 0; i < getRowCount(); i++) {
            if (java.util.Objects.equals(getValueAt(i, 0), row[0]) && java.util.Objects.equals(getValueAt(i, 1), row[1])) {
                for (int c = 0; c < row.length; c++) {
                    setValueAt(row[c], i, c);
                }
                return;
            }
        }
        addRow(row);
    }
}
