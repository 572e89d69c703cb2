package unnamed;

/**
 * The special button that hands receipts to another cashier: the same operation as the sale window's button of that code
 * (AssignReceiptsToCashierAction).
 */
class AssignReceiptsToOtherCashierAction extends AssignReceiptsToCashierAction {

    AssignReceiptsToOtherCashierAction(MainWindow owner) {
        super((ProductListModel) owner);
    }
}
