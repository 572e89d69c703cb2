package unnamed;

/**
 * The payments of a self-checkout's sale: the receipt's payment lists, the payment in the form that
 * the kiosk tenders, a card payment on the terminal and the print settings of the receipt.
 */
class PaymentHelper {

    final SaleContext context;

    PaymentHelper(SaleContext context) {
        this.context = context;
    }

    /**
     * The receipt's payments in the program's currency, one a payment form; they are read (table
     * PaymentForm) at the receipt's first payment, the next ones add to them.
     */
    PaymentList createPaymentList(ReceiptData2 receipt) throws java.sql.SQLException {
        SaleState state = receipt.getSaleState();
        if (state.payments == null) {
            state.payments = PaymentLists.load(receipt.getTransactionTotal());
        }
        return state.payments.getPayments();
    }

    /**
     * The payment of the list in the form that the kiosk tenders: the form of that name, else the
     * first of that kind (CASH, CARD...); the tender style does not choose it.
     */
    Sale createSale(PaymentList payments, String tenderStyle, String tenderType) throws PaymentException {
        for (int i = 0; i < payments.size(); i++) {
            if (payments.get(i).getMethod().getName().equalsIgnoreCase(tenderType)) {
                return payments.get(i);
            }
        }
        for (int i = 0; i < payments.size(); i++) {
            if (payments.get(i).getMethod().getKind().name().equalsIgnoreCase(tenderType)) {
                return payments.get(i);
            }
        }
        throw new PaymentException("Nieznana forma p\u0142atno\u015bci: " + tenderType);
    }

    /** Charges the amount of the receipt to the customer's card on the terminal. */
    void processCard(CardTerminal terminal, Amount amount, ReceiptData2 receipt) throws PaymentException {
        terminal.charge(amount);
    }

    /** The print settings of a sale in the context; the program's fiscal printer decides them. */
    PrintSettings createPrintSettings(SaleContext context) {
        return new PrintSettings(FiscalVerifier.isSpoofPrinter());
    }
}
