package unnamed;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.util.ArrayList;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * The amounts of a non-cash payment form of a cash-out (card slips, cheques, coupons), one a line:
 * an amount typed in is added, the selected one removed; OK keeps the lines in the list that the
 * dialog was given and their total is the form's amount.
 */
class PaymentAmountDialog extends JDialog {

    private static final long serialVersionUID = 1L;

    private final ArrayList<Amount> amounts;
    private boolean accepted = false;

    @SuppressWarnings("unchecked")
    PaymentAmountDialog(AppContext context, ArrayList items, String name) {
        this.amounts = items;
        setTitle(name);
        DefaultListModel<Amount> lines = new DefaultListModel<>();
        for (Amount amount : amounts) {
            lines.addElement(amount);
        }
        JList<Amount> list = new JList<>(lines);
        NumberField input = context.createNumberField(2, 9);
        JButton add = new JButton("+");
        add.addActionListener(e -> {
            if (input.getValue().signum() > 0) {
                lines.addElement(input.getValue());
                input.setValue(Amounts.ZERO);
            }
        });
        JButton remove = new JButton("-");
        remove.addActionListener(e -> {
            if (list.getSelectedIndex() >= 0) {
                lines.remove(list.getSelectedIndex());
            }
        });
        JButton accept = new JButton(NonFoodMessages.getInstance().getString("TVECashOutOnClose.Akceptuj"));
        accept.addActionListener(e -> {
            amounts.clear();
            for (int i = 0; i < lines.size(); i++) {
                amounts.add(lines.get(i));
            }
            accepted = true;
            dispose();
        });
        JButton cancel = new JButton(NonFoodMessages.getInstance().getString("TVECashOutOnClose.Anuluj"));
        cancel.addActionListener(e -> dispose());
        JPanel entry = new JPanel(new FlowLayout(FlowLayout.LEFT));
        entry.add(input);
        entry.add(add);
        entry.add(remove);
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(accept);
        buttons.add(cancel);
        getContentPane().add(entry, BorderLayout.NORTH);
        getContentPane().add(new JScrollPane(list), BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        pack();
        setLocationRelativeTo(null);
    }

    /** The dialog ended with OK. */
    boolean isAccepted() {
        return accepted;
    }

    /** The total of the amounts kept. */
    Amount getTotal() {
        Amount total = Amounts.ZERO;
        for (Amount amount : amounts) {
            total = total.add(amount);
        }
        return total;
    }
}
