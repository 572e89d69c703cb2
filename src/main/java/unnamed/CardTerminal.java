package unnamed;

/**
 * Stand-in for the card terminal of the sale window's buttons: no card terminal is connected to
 * this program, so each operation tells the operator so and none is carried out.
 */
class CardTerminal {

    /** The text formats of the terminal's printouts: none, no terminal is connected. */
    String[] getFormats() {
        return new String[0];
    }

    /** Charges the amount to the customer's card: no terminal is connected, so the payment is refused. */
    void charge(Amount amount) throws PaymentException {
        throw new PaymentException(NonFoodMessages.getInstance().getString("TVEReceipt.Brak_terminala_platniczego") + ": " + amount.format("0.00"));
    }

    /** Runs the operation on the terminal, telling the operator over the window what came of it. */
    void perform(MainAppFrame frame, CardOperation operation) {
        frame.showError(NonFoodMessages.getInstance().getString("TVEReceipt.Blad"),
                NonFoodMessages.getInstance().getString("TVEReceipt.Brak_terminala_platniczego") + ": " + operation);
    }
}
