package unnamed;

/**
 * The special button that opens the database reports: the same operation as the sale window's button of that code
 * (ReceiptLoadListener).
 */
class DatabaseReportsAction extends ReceiptLoadListener {

    DatabaseReportsAction(MainWindow owner) {
        super((ProductListModel) owner);
    }
}
