package unnamed;

/**
 * The special button that runs the fiscal daily report: the same operation as the sale window's button of that code
 * (ShiftCloseListener).
 */
class FiscalDailyAction extends ShiftCloseListener {

    FiscalDailyAction(MainWindow owner) {
        super((ReceiptScreen) owner);
    }
}
