package unnamed;

import java.awt.BorderLayout;
import java.awt.GridLayout;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import pl.com.galnolix.businfo.VatCheckResult;
import pl.com.galnolix.pcpos7.application.main.AppServices;

/**
 * The VAT payer check of a contractor: with the check switched on, the tax number (NIP), the date
 * and the amount of the payment; Fetch asks the register (BusinessInfoService) for the NIP's VAT
 * status and bank accounts on the date chosen, and shows them.
 */
class DataDialog extends DialogBase {

    final JCheckBox toggle = new JCheckBox(NonFoodMessages.getInstance().getString("TVEDataDialog.Sprawdz_status_VAT"), true);
    final JTextField nipField = new JTextField(12);
    final JTextField dateField = new JTextField(10);
    final JTextField amountField = new JTextField(10);
    final JLabel resultLabel = new JLabel(" ");
    /** The source of the date: the window's date picker. */
    final DataDialog dataSource = this;
    private final DateTimePicker datePicker = new DateTimePicker();

    CalendarDate date;
    /** The register's answer was read at least once. */
    boolean loaded;
    /** The answer read last, null before. */
    VatResult result;
    private PanelHost host;

    DataDialog(String nip) {
        nipField.setText(nip == null ? "" : nip);
    }

    DateTimePicker getDatePicker() {
        return datePicker;
    }

    @Override
    public void buildContent(PanelHost host) {
        this.host = host;
        host.setTitle(NonFoodMessages.getInstance().getString("TVEDataDialog.Sprawdz_status_VAT"));
        JPanel fields = new JPanel(new GridLayout(0, 2, 4, 4));
        fields.add(toggle);
        fields.add(new JLabel());
        fields.add(new JLabel("NIP"));
        fields.add(nipField);
        fields.add(new JLabel(NonFoodMessages.getInstance().getString("TVEDataDialog.Data")));
        fields.add(datePicker);
        fields.add(new JLabel());
        dateField.setEditable(false);
        fields.add(dateField);
        fields.add(new JLabel(NonFoodMessages.getInstance().getString("TVEDataDialog.Kwota")));
        fields.add(amountField);
        toggle.addActionListener(new CheckboxEnableListener(this));
        ToolbarButton fetch = new ToolbarButton(NonFoodMessages.getInstance().getString("TVEDataDialog.Pobierz"), null);
        fetch.addActionListener(new FetchDataListener(this, fetch));
        JButton close = new JButton(NonFoodMessages.getInstance().getString("TVEDataDialog.Zamknij"));
        close.addActionListener(new CloseActionListener2(this));
        JButton cancel = new JButton(NonFoodMessages.getInstance().getString("TVECashOutOnClose.Anuluj"));
        cancel.addActionListener(new DismissListener(this));
        JPanel buttons = new JPanel();
        buttons.add(fetch);
        buttons.add(close);
        buttons.add(cancel);
        host.getContentPane().add(fields, BorderLayout.NORTH);
        host.getContentPane().add(resultLabel, BorderLayout.CENTER);
        host.getContentPane().add(buttons, BorderLayout.SOUTH);
    }

    /** Asks the register for the NIP on the date chosen; the answer is shown under the fields. */
    public void refresh() {
        if (!toggle.isSelected())
            return;
        dateField.setText(date == null ? "" : date.toString());
        result = new VatResult(this, date);
        try {
            VatCheckResult answer = AppServices.getBusinessInfoService().checkVatStatus(nipField.getText().trim(), null);
            if (answer.hasError()) {
                result.note = answer.getErrorMessage();
            } else {
                result.registered = answer.getTaxStatus() != TaxStatus.NieZarejestrowany;
                result.active = answer.getTaxStatus() == TaxStatus.ZarejestrowanyJakoCzynny;
                result.exempt = answer.getTaxStatus() == TaxStatus.ZarejestrowanyJakoZwolniony;
                result.hasAccounts = !answer.getAccountNumbers().isEmpty();
                result.statusText = answer.getSummary();
            }
        } catch (Exception ex) {
            result.note = ex.getMessage();
        }
        resultLabel.setText(result.getStatusText() != null ? result.getStatusText() : String.valueOf(result.note));
    }

    /** Closes the window without a change. */
    void dismiss() {
        try {
            close(false);
        } catch (DocumentListException ex) {
            AppContext.logger().log(java.util.logging.Level.SEVERE, ex.getMessage(), ex);
        }
    }

    @Override
    public void close(boolean accepted) throws DocumentListException {
        if (host != null)
            host.dispose();
    }
}
