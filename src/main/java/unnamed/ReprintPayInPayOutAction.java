package unnamed;

/**
 * The special button that prints a pay-in or pay-out again: the same operation as the sale window's button of that code
 * (PayInPayOutListAction).
 */
class ReprintPayInPayOutAction extends PayInPayOutListAction {

    ReprintPayInPayOutAction(MainWindow owner) {
        super((ProductListModel) owner);
    }
}
