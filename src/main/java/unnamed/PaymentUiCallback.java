package unnamed;

import javax.swing.JOptionPane;

/**
 * The payment screen's window answering a payment handler: amounts typed in a prompt, questions
 * answered yes or no.
 */
public class PaymentUiCallback implements UserInterface {

    private final AppContext frame;

    public PaymentUiCallback(AppContext frame) {
        this.frame = frame;
    }

    @Override
    public Amount requestAmount(String title, int decimalPlaces, boolean autoSuggest) {
        String text = JOptionPane.showInputDialog(null, title, autoSuggest ? Amounts.ZERO.format(decimalPlaces) : "");
        try {
            return text == null ? Amounts.ZERO : Amounts.parse(text).round(decimalPlaces);
        } catch (RuntimeException e) {
            return Amounts.ZERO;
        }
    }

    @Override
    public boolean confirm(String title, String message) {
        return frame.ask(title, message) == Answer.YES;
    }
}
