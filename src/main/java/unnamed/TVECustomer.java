package unnamed;

import java.awt.BorderLayout;
import java.awt.GridLayout;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;

import pl.com.galnolix.businfo.BusinessInfoService;
import pl.com.galnolix.pcpos7.application.main.AppServices;

/**
 * The customer editor window: the customer's NIP, the data that the company register gives for it,
 * the VAT status with the day it was checked in the VAT payer register, and the bank accounts.
 */
@SuppressWarnings("serial")
public class TVECustomer extends JPanel {

    final MainAppFrame mainFrame;
    final BusinessInfoService businessInfoService = AppServices.getBusinessInfoService();
    final CustomerRecord customer;
    /** Set once the register's data has been taken into the customer. */
    boolean dataLoaded = false;

    final JTextField nipField = new JTextField(13);
    final JTextField nameField = new JTextField(30);
    final JTextField regonField = new JTextField(14);
    final JTextField addressField = new JTextField(30);
    /** The statuses in the order of the combo's items. */
    final TaxStatus[] vatStatuses = TaxStatus.values();
    final JComboBox<TaxStatus> vatStatusCombo = new JComboBox<TaxStatus>(vatStatuses);
    final JTextField vatVerificationDateField = new JTextField(10);
    final JButton loadButton = new JButton("Pobierz dane z rejestru");
    final JButton verifyButton = new JButton("Weryfikuj status VAT");
    final JButton accountsButton = new JButton("Sprawdź konta w wykazie VAT");
    final JTable bankAccountTable = new JTable(new BankAccountTableModel(this));

    public TVECustomer(MainAppFrame mainFrame, CustomerRecord customer) {
        super(new BorderLayout());
        this.mainFrame = mainFrame;
        this.customer = customer;
        JPanel form = new JPanel(new GridLayout(8, 2));
        form.add(new JLabel("NIP"));
        form.add(nipField);
        form.add(new JLabel("Nazwa"));
        form.add(nameField);
        form.add(new JLabel("REGON"));
        form.add(regonField);
        form.add(new JLabel("Adres"));
        form.add(addressField);
        form.add(new JLabel("Status VAT"));
        form.add(vatStatusCombo);
        form.add(new JLabel("Data weryfikacji"));
        form.add(vatVerificationDateField);
        form.add(loadButton);
        form.add(verifyButton);
        form.add(accountsButton);
        add(form, BorderLayout.NORTH);
        add(new JScrollPane(bankAccountTable), BorderLayout.CENTER);
        loadButton.addActionListener(e -> new Thread(new LoadCustomerTask(this, progress())).start());
        verifyButton.addActionListener(e -> new Thread(new VatStatusVerifier(this, progress())).start());
        accountsButton.addActionListener(e -> new Thread(new VatStatusTask(this, progress())).start());
        fillCustomerFields();
        setSelectedVatStatusOnCombo(customer.getVatStatus());
        vatVerificationDateField.setText(customer.getVatVerificationDate());
    }

    /** The register is asked on another thread; a progress window shows until it answers. */
    private ProgressCounter progress() {
        return mainFrame.createProgress("Rejestr podatników", 1, true, false, false, false);
    }

    /** Shows the customer's data in the fields. */
    void fillCustomerFields() {
        nipField.setText(customer.getNip());
        nameField.setText(customer.getName());
        regonField.setText(customer.getRegon());
        addressField.setText(customer.getAddress());
    }

    void setSelectedVatStatusOnCombo(TaxStatus status) {
        vatStatusCombo.setSelectedItem(status);
    }
}
