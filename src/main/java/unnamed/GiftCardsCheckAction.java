package unnamed;

/**
 * The special button that checks a gift card: the same operation as the sale window's button of that code
 * (CheckListener).
 */
class GiftCardsCheckAction extends CheckListener {

    GiftCardsCheckAction(MainWindow owner) {
        super((ReceiptScreen) owner);
    }
}
