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
            listener.valueEntered(amount, field.getText().trim());
        }
        return amount;
    }

    /** The names of the price levels. */
    public PriceLabels getPriceLabels() {
        return new PriceLabels(pl.com.galnolix.pcpos7.application.main.AppContext.getConfigStore());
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

    /**
     * True when the operator may use the function: at once, or after another operator's code where
     * his role needs it. Without an operator's rights in force every function is allowed.
     */
    public boolean authorize(ApplicationButton right, String function) {
        pl.com.galnolix.pcpos7.application.main.PrivilegeController rights = Settings.getAuthorization();
        return rights == null || rights.authorize(right, function);
    }

    /** The operator's answer to a question with Yes and No buttons. */
    public Answer askYesNo(String title, String question) {
        return javax.swing.JOptionPane.showConfirmDialog(null, question, title, javax.swing.JOptionPane.YES_NO_OPTION)
                == javax.swing.JOptionPane.YES_OPTION ? Answer.YES : Answer.NO;
    }

    public Answer askQuestion(String title, String question) {
        return askYesNo(title, question);
    }

    public Answer confirm(String title, String question) {
        return askYesNo(title, question);
    }

    /** Shows the error to the operator and writes it to the event log. */
    public void showError(String title, String message) {
        Settings.getContext().showError(title, message);
    }

    public Amount showNumberInput(MainAppFrame host, String title, String label, Amount initial, ValueListener listener, int decimals,
            int digits, boolean a, boolean b, boolean c, boolean d, boolean e) {
        return enter(title, label, initial, listener, decimals, digits, false);
    }

    /**
     * A window with the model's texts to choose one from, the one of the index selected first;
     * the choice (a double click or OK) goes to the model, and the window closes.
     */
    public ConfigPanel createListSelection(MainAppFrame host, TextListModel model, int index) {
        return new ListChoicePanel(model, index);
    }

    /**
     * The payment screen of the receipt's total, with every payment form of the database; what is
     * paid stays with the receipt. The filter of the forms and the further arguments are not used.
     */
    public PaymentDialog createPaymentDialog(MainAppFrame host, ReceiptEditor receipt, Object a, Object b, boolean c, Object d,
            java.util.Set<Integer> paymentFilter, boolean e, boolean f) throws PosException {
        try {
            PaymentLists payments = PaymentLists.load(receipt.getTotal());
            receipt.paymentReceipt = payments;
            return new PaymentDialog(AppContext.getInstance(), payments);
        } catch (java.sql.SQLException ex) {
            throw new PosException(ErrorCode.NONE, ex);
        }
    }

    /** The window that edits an invoice's delivery address. */
    public AddressEditPanel createAddressEditor(MainAppFrame host, InvoiceAddress address) {
        return new AddressEditPanel(address);
    }

    /**
     * No contractor has the tax number: the operator may add one in the customer editor
     * (TVECustomer) with the NIP filled in, its data taken from the company register and its VAT
     * status checked before it is saved; the order then chooses it. True when the order has it.
     */
    public boolean addCustomerForNip(MainAppFrame host, TransportOrder order, String nip) {
        if (host.ask("Faktura VAT", "Nie znaleziono kontrahenta o numerze NIP " + nip + ". Czy dodać nowego kontrahenta?") != Answer.YES) {
            return false;
        }
        TVECustomer editor = new TVECustomer(host, new CustomerRecord());
        editor.nipField.setText(nip.trim());
        while (javax.swing.JOptionPane.showConfirmDialog(host, editor, "Nowy kontrahent", javax.swing.JOptionPane.OK_CANCEL_OPTION,
                javax.swing.JOptionPane.PLAIN_MESSAGE) == javax.swing.JOptionPane.OK_OPTION) {
            try {
                ItemKey key = editor.save();
                if (key != null) {
                    order.select(String.valueOf(key.getId()), null);
                    return true;
                }
            } catch (DataException2 e) {
                host.showError("Nowy kontrahent", e.getLocalizedMessage());
            }
        }
        return false;
    }

    static final class ListChoicePanel extends DialogBase {

        private final TextListModel model;
        private final javax.swing.JList<String> list;
        private PanelHost host;

        ListChoicePanel(TextListModel model, int index) {
            this.model = model;
            String[] texts = new String[model.getItems().size()];
            for (int i = 0; i < texts.length; i++) {
                texts[i] = model.getItems().get(i);
            }
            list = new javax.swing.JList<String>(texts);
            if (index >= 0 && index < texts.length) {
                list.setSelectedIndex(index);
            }
        }

        @Override
        public void buildContent(PanelHost host) {
            this.host = host;
            list.addMouseListener(new java.awt.event.MouseAdapter() {

                @Override
                public void mouseClicked(java.awt.event.MouseEvent e) {
                    if (e.getClickCount() == 2) {
                        close(true);
                    }
                }
            });
            host.getContentPane().setLayout(new java.awt.BorderLayout());
            host.getContentPane().add(new javax.swing.JScrollPane(list), java.awt.BorderLayout.CENTER);
            addOkCancelButtons(host);
        }

        /** The row selected is chosen with OK or a double click. */
        @Override
        public void close(boolean accepted) {
            if (accepted && list.getSelectedIndex() >= 0) {
                model.selectIndex(list.getSelectedIndex());
            }
            host.close();
        }

        @Override
        public java.awt.Component getFocusComponent() {
            return list;
        }
    }

    /** Asks the operator to confirm the configuration of the screen part; true when he does. */
    public boolean confirmAccess(java.awt.Component owner, AccessRight right) {
        return javax.swing.JOptionPane.showConfirmDialog(owner, "Konfiguracja: " + right.text + "?", "Konfiguracja przycisków",
                javax.swing.JOptionPane.YES_NO_OPTION) == javax.swing.JOptionPane.YES_OPTION;
    }
}
