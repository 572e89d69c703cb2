package unnamed;

import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/** The sale's prompts for a value (Settings.getDialogs()): a modal dialog with one field. */
public class SaleDialogs {

    /** The amount typed, not below zero, or null when cancelled; the listener hears it first. */
    public Amount enterAmount(AppContext host, String title, String label, Amount initial, ValueListener listener, int decimals,
            int digits, boolean a, boolean b, boolean c, boolean d, boolean e) {
        return enter(title, label, initial, listener, decimals, digits, false);
    }

    /** The amount typed, below zero too, or null when cancelled. */
    public Amount enterSignedAmount(AppContext host, String title, String label, Amount initial, ValueListener listener,
            int decimals, int digits, boolean a, boolean b, boolean c, boolean d, boolean e) {
        return enter(title, label, initial, listener, decimals, digits, true);
    }

    /**
     * A value is taken with at most the decimals and the digits before the point that are given;
     * OK does not close the dialog on another.
     */
    private Amount enter(String title, String label, Amount initial, ValueListener listener, int decimals, int digits, boolean signed) {
        JTextField field = new JTextField(initial == null || initial.isZero() ? "" : initial.format(decimals), 12);
        JPanel panel = new JPanel(new GridLayout(2, 1));
        panel.add(new JLabel(label));
        panel.add(field);
        PromptDialog dialog = new PromptDialog(title, panel) {

            private static final long serialVersionUID = 1L;

            @Override
            boolean accept() {
                try {
                    java.math.BigDecimal value = Amounts.parse(field.getText().trim()).getValue();
                    return (signed || value.signum() >= 0) && Math.max(value.scale(), 0) <= decimals
                            && value.precision() - value.scale() <= digits;
                } catch (NumberFormatException ex) {
                    return false;
                }
            }
        };
        dialog.setVisible(true);
        if (!dialog.isConfirmed()) {
            return null;
        }
        Amount amount = Amounts.parse(field.getText().trim());
        if (listener != null) {
            listener.onValueChanged(amount, field.getText().trim());
        }
        return amount;
    }

    /** The names of the price levels. */
    public Labels getPriceLabels() {
        return new Labels(pl.com.galnolix.pcpos7.application.main.AppContext.getConfigStore());
    }

    /**
     * The product dialog over the window (scan, search, price check); the product chosen is its
     * result unless the filter, when given, refuses it.
     */
    public ReceiptResult showProductDialog(MainAppFrame frame, ProductFilter filter) {
        ReceiptResult dialog = new ReceiptResult(frame);
        dialog.setLocationRelativeTo(frame);
        dialog.setVisible(true);
        if (filter != null && dialog.getProduct() != null && !filter.accepts(dialog.getProduct())) {
            dialog.cancel();
        }
        return dialog;
    }
}
