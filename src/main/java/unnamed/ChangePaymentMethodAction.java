package unnamed;

/**
 * The special button that changes a receipt's payment method: the same operation as the sale window's button of that code
 * (CustomerAssignListener).
 */
class ChangePaymentMethodAction extends CustomerAssignListener {

    ChangePaymentMethodAction(MainWindow owner) {
        super((ProductListModel) owner);
    }
}
