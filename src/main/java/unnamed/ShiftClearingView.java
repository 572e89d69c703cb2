/*
 * Builds a dialog that runs in one of two modes, chosen by the constructor used. Given a pickup
 * document, it lists the document's system number, total, date and settling operator. Given a
 * cashier session, it shows the operator's name and shift number, plus an amount field and a
 * pickup button. buildContent fills the host's content panel and keeps the host so that close can
 * shut it. takePickup checks the typed amount and the shift, then writes the pickup through
 * CashierShiftService and closes the window.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import pl.com.galnolix.keyboard.KeyShortcut;
import pl.com.galnolix.pcpos7.application.main.Operator;

/**
 * The window of a partial pickup of a cashier's shift. Opened on a pickup document it shows its
 * number, the shift's, the value taken, when and by whom; opened on a cashier it takes the value
 * typed in from his open shift, in the name of the operator of the session, and then shows the
 * document written.
 */
class ShiftClearingView extends DialogBase {

    final AppContext context;
    /**
     * A null document selects the entry form in buildContent; takePickup later replaces it with
     * the pickup document returned by the save.
     */
    PartialPickupDocument document;
    ReportSettings reportSettings;
    private CashierSession session;
    private DataContext dataContext;
    private Operator operator;
    private Font rowFont;
    private KeyShortcut pickupKey;
    final JTextField amount = new JTextField(10);
    final JLabel error = new JLabel(" ");
    private final ButtonAction keys = new ButtonAction();
    /**
     * Set only by buildContent, so close does nothing if it is called before the content is built.
     */
    private PanelHost host;

    ShiftClearingView(AppContext context, PartialPickupDocument document) {
        this.context = context;
        this.document = document;
    }

    ShiftClearingView(AppContext context, CashierSession session, DataContext dataContext, Font rowFont, Font headerFont,
            KeyShortcut cashierKey, KeyShortcut pickupKey, KeyShortcut operatorKey, Operator operator) {
        this.context = context;
        this.session = session;
        this.dataContext = dataContext;
        this.rowFont = rowFont;
        this.pickupKey = pickupKey;
        this.operator = operator;
    }

    void setReportSettings(ReportSettings reportSettings) {
        this.reportSettings = reportSettings;
    }

    /**
     * Prefixes the key with the dialog's bundle section, so text("Data") reads
     * "TVECashierShiftStateDialog.Data".
     */
    private static String text(String key) {
        return Messages.getBundle().getString("TVECashierShiftStateDialog." + key);
    }

    @Override
    public void buildContent(PanelHost host) {
        this.host = host;
        host.setTitle(text("Lista_dokumentow_odbioru_czesciowego"));
        JPanel fields = new JPanel(new GridLayout(0, 2, 5, 5));
        // Only the session constructor leaves document null, and this branch relies on the
        // operator, rowFont and pickupKey that constructor sets.
        if (document == null) {
            fields.add(new JLabel(Messages.getBundle().getString("TVECashierPartClearing.Kasjer")));
            fields.add(new JLabel(operator.getName()));
            fields.add(new JLabel(Messages.getBundle().getString("TVECashierPartClearing.Zmiana")));
            fields.add(new JLabel(String.valueOf(operator.getDetails().getShiftNumber())));
            fields.add(new JLabel(Messages.getBundle().getString("TVECashierPartClearing.Kwota")));
            amount.setFont(rowFont);
            fields.add(amount);
            ToolbarButton pickup = context.createButton(pl.com.galnolix.pcpos7.application.main.ActionKeys.PARTIAL_PICKUP, IconPosition.ICON_ON_LEFT);
            pickup.setText(Messages.getBundle().getString("TVECashierPartClearing.Odbior_czesciowy"));
            // The binding is registered in keys, which onShow hands to the shortcut manager, so
            // the key works only while the dialog is shown.
            pickup.bindKey(pickupKey.getKeyCode(), keys, pickupKey.getModifiers());
            pickup.addActionListener(e -> takePickup());
            host.getContentPanel().add(error, BorderLayout.NORTH);
            host.getContentPanel().add(pickup, BorderLayout.SOUTH);
        } else {
            fields.add(new JLabel(text("Nr_systemowy")));
            fields.add(new JLabel(String.valueOf(document.sysNumber)));
            fields.add(new JLabel(text("Wartosc")));
            fields.add(new JLabel(document.total.toPlainString()));
            fields.add(new JLabel(text("Data")));
            fields.add(new JLabel(new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").format(document.operationDate)));
            fields.add(new JLabel(text("Operator_rozliczajacy")));
            fields.add(new JLabel(document.operatorName));
        }
        host.getContentPanel().add(fields, BorderLayout.CENTER);
    }

    /**
     * Writes the pickup of the value typed in; a value that is not a positive amount, or a shift
     * already closed, is refused with the reason shown over the form.
     */
    void takePickup() {
        BigDecimal value;
        try {
            // A comma is accepted as the decimal separator: "12,50" parses as 12.50. Unparsable
            // text becomes zero, so it is refused by the check below.
            value = new BigDecimal(amount.getText().trim().replace(',', '.'));
        } catch (NumberFormatException e) {
            value = BigDecimal.ZERO;
        }
        // The check runs on the value rounded to cents: "0.004" rounds to 0.00 and is refused,
        // while "0.005" rounds to 0.01 and is accepted. The same rounding is applied to the amount
        // that is saved.
        if (value.setScale(2, java.math.RoundingMode.HALF_UP).signum() <= 0) {
            error.setText(text("Wartosc") + ": " + amount.getText());
            return;
        }
        // The shift state is read from the operator's details at the moment of the click, not when
        // the dialog was built.
        if (!operator.getDetails().isOpen()) {
            error.setText(Messages.getBundle().getString("TVECashierPartClearing.Zamknieta"));
            return;
        }
        try {
            // If the save fails with a CashierException, its message is shown and the dialog stays
            // open for another try.
            document = new CashierShiftService(dataContext.getConnection()).savePartialPickup(operator.getDetails().getShiftKey(),
                    value.setScale(2, java.math.RoundingMode.HALF_UP), session.getOperatorName());
            close(true);
        } catch (CashierException e) {
            error.setText(e.getMessage());
        }
    }

    @Override
    public void onShow() {
        context.getShortcutManager().setActions(keys);
    }

    @Override
    public void onHide() {
        // Clears the actions installed by onShow, so the pickup key stops working once the dialog
        // is hidden.
        context.getShortcutManager().clearActions();
    }

    @Override
    public void close(boolean accepted) {
        // The accepted flag is ignored; both outcomes only close the host.
        if (host != null)
            host.close();
    }
}
