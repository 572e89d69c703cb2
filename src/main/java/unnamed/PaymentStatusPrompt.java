package unnamed;

/**
 * Asks whether a printed invoice is paid: one with nothing left to pay is, without a question.
 */
public final class PaymentStatusPrompt {

    private PaymentStatusPrompt() {
    }

    /** True when the invoice counts as paid on its print. */
    public static boolean ask(Amount paid, Amount due, DocumentEvent window) {
        if (!due.isPositive()) {
            return true;
        }
        return window.askQuestion("Pytanie", "Czy faktura została zapłacona? Zapłacono " + paid.format("0.00") + ", do zapłaty "
                + due.format("0.00") + ".") == Answer.YES;
    }
}
