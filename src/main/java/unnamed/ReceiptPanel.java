package unnamed;

/** The window that shows a receipt, told the amount that its activation registered. */
interface ReceiptPanel {

    void showAmount(Amount amount);
}
