package unnamed;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The counts of the banknotes and coins of a cash-out's currency, one field a denomination: OK
 * writes them into the counts that the dialog was given, whose sum is the cash counted.
 */
class DenominationDialog extends JDialog {

    private static final long serialVersionUID = 1L;

    /** The denominations of the cash, from the largest banknote to the smallest coin. */
    static final double[] DENOMINATIONS = {500, 200, 100, 50, 20, 10, 5, 2, 1, 0.5, 0.2, 0.1, 0.05, 0.02, 0.01};

    /** Counts of none of each denomination. */
    static Amount[] createCounts() {
        Amount[] counts = new Amount[DENOMINATIONS.length];
        java.util.Arrays.fill(counts, Amounts.ZERO);
        return counts;
    }

    /** The cash of the counts: each count times its denomination. */
    static Amount sum(Amount[] counts) {
        Amount total = Amounts.ZERO;
        for (int i = 0; i < counts.length; i++) {
            total = total.add(counts[i].multiply(Amounts.of(DENOMINATIONS[i])));
        }
        return total;
    }

    DenominationDialog(AppContext context, Amount[] counts) {
        setTitle(NonFoodMessages.getInstance().getString("TVECashOutOnClose.Nominal"));
        NumberField[] fields = new NumberField[counts.length];
        JPanel grid = new JPanel(new GridLayout(counts.length, 2, 5, 5));
        for (int i = 0; i < counts.length; i++) {
            fields[i] = context.createNumberField(0, 6);
            fields[i].setValue(counts[i]);
            grid.add(new JLabel(Amounts.of(DENOMINATIONS[i]).format(2)));
            grid.add(fields[i]);
        }
        JButton accept = new JButton(NonFoodMessages.getInstance().getString("TVECashOutOnClose.Akceptuj"));
        accept.addActionListener(e -> {
            for (int i = 0; i < counts.length; i++) {
                counts[i] = fields[i].getValue();
            }
            dispose();
        });
        JButton cancel = new JButton(NonFoodMessages.getInstance().getString("TVECashOutOnClose.Anuluj"));
        cancel.addActionListener(e -> dispose());
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(accept);
        buttons.add(cancel);
        getContentPane().add(grid, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        pack();
        setLocationRelativeTo(null);
    }
}
