package unnamed;

/**
 * The special button that ends the program: the same operation as the sale window's button of that code
 * (CashInListener).
 */
class ExitProgramAction extends CashInListener {

    ExitProgramAction(MainWindow owner) {
        super((ReceiptScreen) owner);
    }
}
