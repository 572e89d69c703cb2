/*
 * Asks for the number to top up and its value, and checks both on accept. process hands the
 * products to a batch runnable on a new thread, and the calling thread blocks on a completion
 * callback until it finishes. A failure the batch reports is rethrown after the wait. A
 * PrepaidResult is stored only when the run completes, so getResult stays null before process
 * succeeds or after it throws.
 */
package unnamed;

import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import pl.com.galnolix.keyboard.KeyShortcut;

/**
 * A prepaid top-up: the number to top up and its value (the product's value to start with); process
 * then has the products carried out by their provider and waits for them.
 */
class PrepaidTopUpDialog extends PromptDialog {

    private static final long serialVersionUID = 1L;

    private final PrepaidProduct[] products;
    private final JTextField number;
    private final JTextField value;
    private PrepaidResult result;

    PrepaidTopUpDialog(AppContext host, PrepaidProduct[] products, PrepaidRequestInfo request, String name, KeyShortcut headerKey,
            KeyShortcut cancelKey, KeyShortcut acceptKey) {
        // The value field starts at the request's line value with two decimals, and the number
        // field starts empty.
        this(products, request, name, new JTextField(16), new JTextField(request.getLineValue().format("0.00"), 10));
    }

    /**
     * The fields are made before the super call so that the static form can place them in the
     * panel the superclass is built with, and then stored here.
     */
    private PrepaidTopUpDialog(PrepaidProduct[] products, PrepaidRequestInfo request, String name, JTextField number, JTextField value) {
        super(name, form(request, number, value));
        this.products = products;
        this.number = number;
        this.value = value;
    }

    private static JPanel form(PrepaidRequestInfo request, JTextField number, JTextField value) {
        JPanel panel = new JPanel(new GridLayout(3, 2));
        panel.add(new JLabel(request.getViaName()));
        panel.add(new JLabel(request.getItemName()));
        panel.add(new JLabel("Numer"));
        panel.add(number);
        panel.add(new JLabel(NonFoodMessages.getInstance().getString("TVEReceipt.Wartosc")));
        panel.add(value);
        return panel;
    }

    @Override
    boolean accept() {
        try {
            // Both a positive value and a non-blank number are needed, so 0.00 is refused, and so
            // is text that cannot be parsed.
            return Amounts.parse(value.getText().trim()).isPositive() && !number.getText().trim().isEmpty();
        } catch (NumberFormatException ex) {
            return false;
        }
    }

    /** Carries out the confirmed top-up on another thread and waits for it; a cancelled one is refused. */
    void process() throws PaymentException {
        if (!isConfirmed()) {
            throw new PaymentException(NonFoodMessages.getInstance().getString("TMainAppFrame.Anuluj"));
        }
        CompletionCallback latch = AppContext.createCallback();
        BatchRunnable batch = new BatchRunnable(products, latch);
        new Thread(batch).start();
        try {
            // Blocks until the callback completes; a ProgressException from the wait is rethrown
            // as a PaymentException with its message.
            latch.await();
        } catch (ProgressException ex) {
            throw new PaymentException(ex.getMessage());
        }
        if (batch.getFailure() != null) {
            throw batch.getFailure();
        }
        result = new PrepaidResult(Amounts.parse(value.getText().trim()), number.getText().trim());
    }

    PrepaidResult getResult() {
        return result;
    }
}
