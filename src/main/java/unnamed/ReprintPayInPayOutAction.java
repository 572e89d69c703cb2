package unnamed;

/**
 * The special button that prints a pay-in or pay-out again: the same operation as the sale window's button of that code
 * (SalePayInPayOutListAction).
 */
class ReprintPayInPayOutAction extends SalePayInPayOutListAction {

    ReprintPayInPayOutAction(ProductListModel owner) {
        super(owner);
    }
}
