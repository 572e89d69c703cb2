package unnamed;

import java.awt.BorderLayout;
import java.awt.GridLayout;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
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
    /** The customer's plates with their cards, and the persons authorised to take goods. */
    final JTable plateTable = new JTable(new CardTableModel(this, true));
    final JTable authorizedPersonTable = new JTable(new DriverTableModel(this));
    final JTabbedPane tabbedPane = new JTabbedPane();
    /** The keyboard on the screen, which types into the field that has the focus. */
    final VirtualKeyboard virtualKeyboard = new VirtualKeyboard();
    /** The customer was changed in the window and is not saved yet. */
    boolean modified;
    /** The display settings that the editor's entry dialogs take. */
    final Settings settings = Settings.getInstance();
    final Object keyboardType = settings.getKeyboardType();
    final Object keyboardLayout = settings.getKeyboardLocale();
    /** Fleet cards: a plate or a saved card is invalidated, not removed. */
    final boolean cardMode;
    /** What is done to the customer's cards, for the audit log. */
    final CardLog cardLog = new CardLog();
    final JTable cardTable;
    /** The tabs' contents. */
    final JPanel platePanel;
    final JScrollPane bankAccountPanel;
    final JPanel authorizedPersonPanel;
    final JButton editButton = new JButton("Edytuj");
    final JButton deleteButton = new JButton("Usuń");
    final TVECustomer modificationTracker = this;

    public TVECustomer(MainAppFrame mainFrame, CustomerRecord customer) {
        this(mainFrame, customer, false);
    }

    public TVECustomer(MainAppFrame mainFrame, CustomerRecord customer, boolean cardMode) {
        super(new BorderLayout());
        this.mainFrame = mainFrame;
        this.customer = customer;
        this.cardMode = cardMode;
        this.cardTable = new JTable(new CardListTableModel(customer.getCards()));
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
        bankAccountPanel = new JScrollPane(bankAccountTable);
        tabbedPane.addTab("Konta", bankAccountPanel);
        platePanel = listPanel(plateTable, "TVECustomer.Podaj_numer_rejestracyjny", text -> customer.getPlates().add(text, null));
        tabbedPane.addTab(Messages5.getResourceBundle().getString("TVECustomer.Numer_rejestracyjny"), platePanel);
        authorizedPersonPanel = listPanel(authorizedPersonTable, "TVECustomer.Podaj_osobe_upowazniona", customer::addDriver);
        tabbedPane.addTab(Messages5.getResourceBundle().getString("TVECustomer.Kierowca"), authorizedPersonPanel);
        tabbedPane.addTab("Karty", listPanel(cardTable, "TVECustomer.Podaj_kod_karty", text -> customer.getCards().add(new CardRecord(text))));
        add(tabbedPane, BorderLayout.CENTER);
        // The selected row of the tab shown is edited or deleted.
        editButton.addActionListener(new EditActionListener2(this, true));
        deleteButton.addActionListener(new DeleteActionListener(this));
        plateTable.getSelectionModel().addListSelectionListener(e -> updatePlateActions());
        tabbedPane.addChangeListener(e -> updatePlateActions());
        JPanel south = new JPanel(new BorderLayout());
        JPanel rowActions = new JPanel();
        rowActions.add(editButton);
        rowActions.add(deleteButton);
        south.add(rowActions, BorderLayout.NORTH);
        south.add(virtualKeyboard, BorderLayout.CENTER);
        add(south, BorderLayout.SOUTH);
        for (JTextField field : new JTextField[] { nipField, nameField, regonField, addressField, vatVerificationDateField }) {
            field.addFocusListener(new FocusTracker(this));
        }
        loadButton.addActionListener(e -> new Thread(new LoadCustomerTask(this, progress())).start());
        verifyButton.addActionListener(e -> new Thread(new VatStatusVerifier(this, progress())).start());
        accountsButton.addActionListener(e -> new Thread(new VatStatusTask(this, progress())).start());
        fillCustomerFields();
        setSelectedVatStatusOnCombo(customer.getVatStatus());
        vatVerificationDateField.setText(customer.getVatVerificationDate());
    }

    /** A table of the customer's list with a button that adds the text asked for under the key. */
    private JPanel listPanel(JTable table, String promptKey, java.util.function.Consumer<String> adder) {
        JPanel panel = new JPanel(new BorderLayout());
        JButton add = new JButton("+");
        add.addActionListener(e -> {
            String text = JOptionPane.showInputDialog(this, Messages5.getResourceBundle().getString(promptKey));
            if (text != null && !text.trim().isEmpty()) {
                adder.accept(text.trim());
                markModified();
                table.revalidate();
                table.repaint();
            }
        });
        panel.add(new JScrollPane(table), BorderLayout.CENTER);
        panel.add(add, BorderLayout.SOUTH);
        return panel;
    }

    void markModified() {
        modified = true;
    }

    /** The card assigned to the selected plate, or null. */
    private CardRecord selectedPlateCard() {
        try {
            return customer.getCards().findByPlate(customer.getPlates().getNumber(plateTable.getSelectedRow()));
        } catch (DataAccessException e) {
            return null;
        }
    }

    /** A plate whose card is invalidated, or marked to be, cannot be deleted again: the operator is told so. */
    boolean canDeletePlate() {
        CardRecord card = selectedPlateCard();
        if (card != null && (card.getStatus() == CardStatus.INVALIDATED || card.getStatus() == CardStatus.MARKED_FOR_INVALIDATION)) {
            mainFrame.showError(Messages5.getResourceBundle().getString("TVECustomer.Karta_nie_moze_zostac_powtornie_uniewazniona2"),
                    Messages5.getResourceBundle().getString("TVECustomer.Karta_nie_moze_zostac_powtornie_uniewazniona"));
            return false;
        }
        return true;
    }

    /** A plate whose card is invalidated, or marked to be, is not edited any more. */
    boolean canEditPlate() {
        CardRecord card = selectedPlateCard();
        return card == null || card.getStatus() == CardStatus.NEW || card.getStatus() == CardStatus.ACTIVE;
    }

    /** The row buttons work while a plate is selected on the plates' tab, and on the other tabs. */
    void updatePlateActions() {
        boolean plates = tabbedPane.getSelectedComponent() == platePanel;
        boolean selected = plateTable.getSelectedRow() >= 0 && plateTable.getSelectedRow() < customer.getPlates().size();
        editButton.setEnabled(!plates || selected);
        deleteButton.setEnabled(!plates || selected);
    }

    /** The customer's cards: code, plate and state. */
    static final class CardListTableModel extends javax.swing.table.AbstractTableModel {

        private final CardList cards;

        CardListTableModel(CardList cards) {
            this.cards = cards;
        }

        @Override
        public int getRowCount() {
            return cards.size();
        }

        @Override
        public int getColumnCount() {
            return 3;
        }

        @Override
        public String getColumnName(int column) {
            return new String[] { "Kod", Messages5.getResourceBundle().getString("TVECustomer.Numer_rejestracyjny"), "Stan" }[column];
        }

        @Override
        public Object getValueAt(int row, int column) {
            try {
                CardRecord card = cards.get(row);
                return column == 0 ? card.getCode() : column == 1 ? (card.getPlate() == null ? "" : card.getPlate()) : card.getStatus().toString();
            } catch (RecordNotFoundException e) {
                return "";
            }
        }
    }

    /** The register is asked on another thread; a progress window shows until it answers. */
    private ProgressCounter progress() {
        return mainFrame.createProgress("Rejestr podatników", 1, true, false, false, false);
    }

    /**
     * Saves the customer: the register checks its VAT status first (VatStatusVerifier), and a check
     * that fails or changes the status stops the save unless the operator goes on. The fields' data
     * and the plates go to table Contractor (ContractorStore) and into the customer cache. Returns
     * the key it got, null when the check stopped it.
     */
    ItemKey save() throws DataException2 {
        VatStatusVerifier verifier = new VatStatusVerifier(this, progress());
        verifier.run();
        if (!verifier.verified) {
            return null;
        }
        customer.set(nipField.getText().trim(), nameField.getText().trim(), regonField.getText().trim(), addressField.getText().trim(),
                (TaxStatus) vatStatusCombo.getSelectedItem(), vatVerificationDateField.getText().trim());
        ContractorStore store = new ContractorStore();
        ItemKey key = store.insert(customer);
        pl.com.galnolix.pcpos7.application.main.AppContext.getCore().getContractors().load(store.open(key.getId()), true);
        modified = false;
        return key;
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
