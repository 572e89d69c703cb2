package unnamed;

/**
 * The special button that activates a gift card: the same operation as the sale window's button of that code
 * (ActivateListener).
 */
class GiftCardsActivateAction extends ActivateListener {

    GiftCardsActivateAction(MainWindow owner) {
        super((ReceiptScreen) owner);
    }
}
