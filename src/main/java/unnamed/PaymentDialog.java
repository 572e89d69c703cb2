package unnamed;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import pl.com.galnolix.keyboard.KeyShortcut;
import pl.com.galnolix.pcpos7.application.main.MainConstants;

/**
 * The payment screen of a receipt: a row a payment form and currency (its button pays the amount
 * typed in the amount field, or what is still due), the total, what is paid and what is left to
 * pay or the change. Pay accepts the payments only when they cover the total.
 */
public class PaymentDialog extends JPanel implements CodeScanListener {

    /** The largest amount that one payment takes. */
    static final Amount maxAmount = Amounts.of(1000000);

    private static final KeyShortcut[] ROW_KEYS = {MainConstants.PAYMENT_1, MainConstants.PAYMENT_2, MainConstants.PAYMENT_3,
            MainConstants.PAYMENT_4, MainConstants.PAYMENT_5, MainConstants.PAYMENT_6, MainConstants.PAYMENT_7,
            MainConstants.PAYMENT_8, MainConstants.PAYMENT_9};

    final AppContext frame;
    final AppContext dialogs;
    /** The receipt's payments, from which the rows, the amount due and the change are read. */
    final PaymentLists sale;
    final PaymentLists logic;
    final PaymentLists amountSource;
    final List<PaymentRow> rows = new ArrayList<PaymentRow>();
    final PaymentMachine paymentMachine = new PaymentMachine();
    /** The card operations of the sale: they stay when the payments are taken back. */
    final CardPaymentRegistry cardPayments = new CardPaymentRegistry(this);
    /** The screen's shortcut keys: F1 to F9 press the first nine rows' buttons. */
    final ButtonAction keyboard = new ButtonAction();
    final NumberField amountInput = new NumberField("0.00");
    final Font amountFont = new Font(Font.DIALOG, Font.BOLD, 16);
    final Font labelFont = new Font(Font.DIALOG, Font.PLAIN, 12);
    final PaymentWriteInMode writeInMode;
    /** A receipt is paid in one payment form only. */
    final boolean singlePaymentFormOnly;
    /** The sale window of the receipt being paid, with its loyalty card; null when paid elsewhere. */
    ProductListModel loyaltyReceipt;
    boolean machineError;
    /** The receipt being paid. */
    ReceiptEditor frontEditor;
    /** After the payment the screen takes a scanned or typed code (FinishPaymentTask). */
    boolean scanning;
    /** Who takes the code scanned after the payment; none unless the caller wants one. */
    CodeScanListener scanListener;
    /** The code scanned, or typed key by key (NumPadKeyboard). */
    String scannedCode = "";
    /** The key map that takes the code's keys, and the keyboard on the screen that shows them. */
    NumPadKeyboard numPad;
    final VirtualKeyboard keyPanel = new VirtualKeyboard();
    /** The keys of that keyboard and their font. */
    final Keys layout = new Keys();
    /** The numeric keypad on the screen whose keys NumPadKeyboard binds; this screen has none. */
    VirtualKeyboard virtNumKeypad;
    /** The steps of the receipt's save, shown under the amounts. */
    final ProgressLabel progress = new ProgressLabel();
    /** Every step of the receipt's save went through (SaveStatusListener). */
    boolean saveOk;
    private boolean accepted;
    private final JLabel totalLabel = new JLabel("", JLabel.RIGHT);
    private final JLabel paidLabel = new JLabel("", JLabel.RIGHT);
    private final JLabel dueLabel = new JLabel("", JLabel.RIGHT);
    private final JButton payButton = new JButton(NonFoodMessages.getInstance().getString("TVEReceiptPayment.Zaplac"));

    public PaymentDialog(AppContext frame, PaymentLists payments) {
        super(new BorderLayout());
        this.frame = frame;
        this.dialogs = frame;
        this.sale = payments;
        this.logic = payments;
        this.amountSource = payments;
        writeInMode = Settings.getDisplayConfig().getPaymentWriteInRequired();
        singlePaymentFormOnly = Settings.getDisplayConfig().isForceSinglePaymentOnReceipt();
        JPanel rowPanel = new JPanel(new GridLayout(0, 3, 4, 4));
        for (int i = 0; i < payments.size(); i++) {
            PaymentList list = payments.get(i);
            for (int j = 0; j < list.size(); j++) {
                Sale payment = list.get(j);
                String text = list.isBaseCurrency() ? payment.getMethod().getName() : list.getCode();
                KeyShortcut key = rows.size() < ROW_KEYS.length ? ROW_KEYS[rows.size()] : null;
                PaymentRow row;
                if (payment.getMethod().getKind() == PaymentKind.CARD) {
                    // a card's row pays the rest: its own list holds its one payment, which CardPaymentAction sets
                    PaymentList card = new PaymentList(list.getCode(), list.getRate(), list.isBaseCurrency());
                    card.add(payment);
                    row = new CardPaymentButton(this, text, key, "", null, payment, card);
                } else {
                    row = new PaymentRow(this, text, key, "", null, payment, list);
                }
                rowPanel.add(row.button);
                rowPanel.add(row.rateLabel);
                rowPanel.add(row.amountField);
            }
        }
        amountInput.setFont(amountFont);
        amountInput.setHorizontalAlignment(NumberField.RIGHT);
        add(amountInput, BorderLayout.NORTH);
        add(rowPanel, BorderLayout.CENTER);
        add(keyPanel, BorderLayout.EAST);
        JPanel summary = new JPanel(new GridLayout(0, 1));
        summary.add(totalLabel);
        summary.add(paidLabel);
        summary.add(dueLabel);
        payButton.addActionListener(new PayAmountAction(this));
        summary.add(payButton);
        summary.add(progress);
        add(summary, BorderLayout.SOUTH);
        // the sale's card operations stay; its other payments are taken again
        cardPayments.loadCardPayments();
        cardPayments.applyCardPayments();
        refreshAmounts();
        refreshButtons();
    }

    /** While the screen is shown, its keys see the key events first. */
    @Override
    public void addNotify() {
        super.addNotify();
        keyboard.registerKeys();
    }

    /** A closed screen takes no more keys or scanned codes. */
    @Override
    public void removeNotify() {
        java.awt.KeyboardFocusManager.getCurrentKeyboardFocusManager().removeKeyEventDispatcher(keyboard);
        if (numPad != null) {
            pl.com.galnolix.pcpos7.application.main.AppContext.getKeyboardService().remove(numPad);
        }
        pl.com.galnolix.pcpos7.application.main.AppContext.getScannerService().removeListener(this);
        super.removeNotify();
    }

    /**
     * True when the payments were accepted, and the receipt paid here saved with them; then the
     * receipt may be closed.
     */
    public boolean isAccepted() {
        return accepted && (frontEditor == null || saveOk);
    }

    /** A code that the scanner read: the scan listener takes it while the screen waits for one. */
    @Override
    public void codeScanned(String code) {
        scannedCode = code;
        java.awt.EventQueue.invokeLater(new ReceiptScanTask(this));
    }

    /** Change may be given: nothing is overpaid, or a form that gives change holds an amount. */
    boolean isChangeAllowed() {
        if (!logic.getAmountDue().isNegative()) {
            return true;
        }
        for (PaymentRow row : rows) {
            if (row.payment.getMethod().isChangeAllowed() && !row.payment.getAmount().isZero()) {
                return true;
            }
        }
        return false;
    }

    /** Shows the total, the sum paid and what is left to pay, or the change. */
    void refreshAmounts() {
        totalLabel.setText(NonFoodMessages.getInstance().getString("TVEReceiptPayment.Do_zaplaty") + " " + logic.getTotal().format("0.00"));
        paidLabel.setText(NonFoodMessages.getInstance().getString("TVEReceiptPayment.Wplacono") + " " + logic.getAmount().format("0.00"));
        Amount due = logic.getAmountDue();
        if (due.isNegative()) {
            dueLabel.setText(NonFoodMessages.getInstance().getString("TVEReceiptPayment.Reszta") + " " + logic.getChange().format("0.00"));
        } else {
            dueLabel.setText(NonFoodMessages.getInstance().getString("TVEReceiptPayment.Pozostalo") + " " + due.format("0.00"));
        }
        for (PaymentRow row : rows) {
            // a card's row that holds nothing yet shows what is left to pay, the amount its button pays
            boolean rest = row instanceof CardPaymentButton && row.payment.getAmount().isZero() && due.isPositive();
            row.amountField.setText((rest ? due : row.payment.getValue()).format("0.00"));
        }
    }

    void updateSummary() {
        refreshAmounts();
    }

    void recalculate() {
        refreshAmounts();
        refreshButtons();
    }

    /** Each row's button shows what paying the rest in its currency takes. */
    void refreshButtons() {
        for (PaymentRow row : rows) {
            row.refreshDisplay();
        }
    }

    /** Takes every payment back to zero. */
    void resetPaymentRows() {
        for (PaymentRow row : rows) {
            row.payment.setAmount(Amounts.ZERO);
        }
        refreshAmounts();
    }

    /**
     * In a single-form receipt, a payment in a form or currency other than the one that already
     * holds an amount is refused.
     */
    boolean onlyOneCreditCardPaymentAllowed(ItemKey formId, String currencyId) {
        for (PaymentRow row : rows) {
            boolean other = !row.payment.getMethod().getId().equals(formId) || !row.currencyAmount.getId().equals(currencyId);
            if (other && !row.payment.getAmount().isZero()) {
                return true;
            }
        }
        return false;
    }

    /** Ends the session, the payment it made taken back off its line; a failure is shown. */
    void cancelPaymentSession(PaymentSession2 session) {
        try {
            logic.getSessionHost().removeSession(session);
        } catch (PaymentException2 e) {
            frame.showError(NonFoodMessages.getInstance().getString("TVEReceiptPayment.Blad"), e.getMessage());
        }
    }

    void setBusy(boolean busy) {
        setInputEnabled(!busy);
    }

    void setInputEnabled(boolean enabled) {
        amountInput.setEnabled(enabled);
        payButton.setEnabled(enabled);
        for (PaymentRow row : rows) {
            row.button.setEnabled(enabled);
        }
    }

    /**
     * Accepts the payments and closes the screen; payments that leave something to pay are refused
     * and the screen stays. The receipt paid here is saved, printed and activated with its payments
     * first (ReceiptEditor.activate); the screen closes once that went through, and stays open
     * after a failed step. Without accept the screen closes and the payments are taken back, but
     * for the sale's card operations.
     */
    void finishPayment(boolean accept) {
        if (accept && logic.getAmountDue().isPositive()) {
            frame.showWarning("", NonFoodMessages.getInstance().getString("TVEReceiptPayment.Wplata_nie_pokrywa_wartosci_paragonu"));
            return;
        }
        if (!accept) {
            cardPayments.applyCardPayments();
        }
        accepted = accept;
        if (accept && frontEditor != null) {
            frontEditor.paymentReceipt = sale;
            frontEditor.activate(new SaveStatusListener(this));
            return;
        }
        close();
    }

    /** Closes the window that shows the screen. */
    void close() {
        Window window = SwingUtilities.getWindowAncestor(this);
        if (window != null) {
            window.dispose();
        }
    }
}
