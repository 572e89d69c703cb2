package unnamed;

/**
 * The special button that runs the fiscal period report: the same operation as the sale window's button of that code
 * (MarkListener).
 */
class FiscalPeriodAction extends MarkListener {

    FiscalPeriodAction(MainWindow owner) {
        super((ReceiptScreen) owner);
    }
}
