package unnamed;

/**
 * The special button that opens the cash drawer: the same operation as the sale window's button of that code
 * (OpenDrawerAction).
 */
class CashDrawerAction extends OpenDrawerAction {

    CashDrawerAction(MainWindow owner) {
        super((ProductListModel) owner);
    }
}
