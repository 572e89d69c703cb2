package unnamed;

/**
 * The special button that tops up a gift card: the same operation as the sale window's button of that code
 * (TopupListener).
 */
class GiftCardsTopUpAction extends TopupListener {

    GiftCardsTopUpAction(MainWindow owner) {
        super((ReceiptScreen) owner);
    }
}
