package unnamed;

import java.awt.Component;
import java.awt.event.KeyEvent;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SpringLayout;

import pl.com.galnolix.keyboard.KeyShortcut;
import pl.com.galnolix.pcpos7.application.main.PosApplication;

/**
 * The window of an invoice of the sale window: the recipient, the payer, the payment form and
 * days, the delivery address, the comment and the duplicate print, with its save and cancel
 * buttons. The subclass lays the rows out and does the work of each button.
 */
public abstract class InvoiceEditorPanel implements ConfigPanel {

    final MainAppFrame parent;
    /** True when a copy of the invoice may be printed. */
    final boolean copyAllowed;
    /** True for an invoice already printed, which is edited and printed again. */
    final boolean printed;
    final String title;

    PanelHost panelHost;
    final ButtonAction keyMap = new ButtonAction();
    final IconPosition buttonStyle = IconPosition.ICON_ON_LEFT;
    final KeyShortcut daysButtonBounds = new KeyShortcut(KeyEvent.VK_F6, 0);
    final KeyShortcut typeButtonBounds = new KeyShortcut(KeyEvent.VK_F7, 0);
    final KeyShortcut paidButtonBounds = new KeyShortcut(KeyEvent.VK_F9, 0);

    /** The comment as chosen or typed. */
    String remark = "";
    /** False when no payment form may pay the invoice; it is not saved then. */
    boolean paymentsValid = true;
    /** The recipient and the payer when the window opened. */
    ItemKey originalCustomerKey;
    ClientInfo originalCustomerData;
    ItemKey originalPayerKey;
    ClientInfo originalPayerData;

    String amountLabelText = "Do zapłaty:";
    final JLabel amountTitleLabel = new JLabel();
    final JTextField invoicedField = new JTextField(20);
    final JTextField customerNameField = new JTextField(30);
    final JTextField payerNameField = new JTextField(30);
    final JComboBox<String> paymentCombo = new JComboBox<String>();
    final JTextField daysField = new JTextField("0", 4);
    final DateTimePicker dueDateField = new DateTimePicker();
    final JLabel addressLabel = new JLabel("Adres dostawy:");
    final JTextField addressField = new JTextField(30);
    final JPanel paidPanel = new JPanel(new SpringLayout());
    final JTextField paidPanelField = new JTextField(10);
    final JTextField remarkField = new JTextField(30);

    final ToolbarButton customerButton = new ToolbarButton("Odbiorca", null);
    final ToolbarButton customerEditButton = new ToolbarButton("Edycja odbiorcy", null);
    final ToolbarButton payerEditButton = new ToolbarButton("Płatnik", null);
    final ToolbarButton paymentFormButton = new ToolbarButton("Forma płatności", null);
    final ToolbarButton addressEditButton = new ToolbarButton("Adres", null);
    final ToolbarButton remarkButton = new ToolbarButton("Komentarz", null);
    final ToolbarButton duplicateButton = new ToolbarButton("Duplikat", null);
    final ToolbarButton saveButton = new ToolbarButton("Zapisz", null);
    final ToolbarButton cancelButton = new ToolbarButton("Anuluj", null);

    // Laid out by the subclass.
    ToolbarButton editDaysButton;
    ToolbarButton invoiceTypeButton;
    ToolbarButton paidInCashButton;
    JCheckBox duplicateCheckBox;
    JTextField paidField;
    JTextField hiddenField1;
    JTextField hiddenField2;
    JLabel dueDateLabel;
    JLabel invoiceTypeLabel;
    JLabel invoiceTypeValue;
    JPanel contentPanel;
    JPanel daysPanel;
    JScrollPane contentScroll;

    InvoiceEditorPanel(MainAppFrame parent, boolean copyAllowed, boolean printed, boolean newDocument, String title) {
        this.parent = parent;
        this.copyAllowed = copyAllowed;
        this.printed = printed;
        this.title = title;
        paidPanelField.setEditable(false);
        invoicedField.setEditable(false);
        addressField.setEditable(false);
        remarkField.setEditable(false);
    }

    /** Lays out the window's rows in the host's content pane. */
    public void buildLayout(PanelHost aHost) {
        panelHost = aHost;
        aHost.setTitle(title);
        customerButton.addActionListener(e -> changeCustomer());
        customerEditButton.addActionListener(e -> editCustomerData());
        payerEditButton.addActionListener(e -> changePayer());
        duplicateButton.addActionListener(e -> printInvoice(true, true));
        saveButton.addActionListener(e -> {
            // tells why the payments can't be saved, and for a printed invoice whether the payment chosen differs from the one saved
            if (printed || !paymentsValid) {
                checkBeforeSave();
            }
            if (paymentsValid) {
                if (printed) {
                    reprint();
                } else {
                    save();
                }
            }
        });
        cancelButton.addActionListener(e -> {
            try {
                onClose(false);
                if (panelHost != null) {
                    panelHost.close();
                }
                release();
            } catch (DocumentListException ex) {
                // the operator stays in the window
            }
        });
    }

    /** Called when the window closes, committed or not; throws to keep it open. */
    public abstract void onClose(boolean aCommit) throws DocumentListException;

    /** Makes the window's shortcut keys the only ones that work. */
    public abstract void registerListeners();

    abstract void changeCustomer();

    abstract void editCustomerData();

    abstract void changePayer();

    abstract void editCustomerAddress();

    abstract void checkBeforeSave();

    abstract void save();

    abstract void reprint();

    abstract void printInvoice(boolean duplicate, boolean clearChoiceOfAddress);

    abstract ClientInfo getPayer();

    /** True when the host may close the window by itself. */
    public abstract boolean canClose();

    /** The component shown in place of the host's content, or null for the content laid out in it. */
    public abstract Component getDialogComponent();

    /** Stops the window's shortcut keys. */
    void release() {
        PosApplication.getKeyboard().remove(keyMap);
    }

    /** The recipient may no longer be changed. */
    void lockCustomerFields() {
        customerButton.setEnabled(false);
        customerEditButton.setEnabled(false);
    }

    void lockPayerFields() {
        payerEditButton.setEnabled(false);
    }

    void lockAddressFields() {
        addressEditButton.setEnabled(false);
        addressField.setEnabled(false);
    }

    /** The recipient's name shown is no longer the one printed. */
    void clearCustomerDetails() {
        customerNameField.setText("");
    }

    void clearPayerDetails() {
        payerNameField.setText("");
    }

    /** The comment shown follows the one chosen. */
    void onRemarkChanged() {
        remarkField.setText(remark);
    }

    /** The delivery address shown follows the one edited. */
    void refreshAddressDetails() {
        if (panelHost != null) {
            panelHost.refresh();
        }
    }

    /** The payment of the invoice differs from the one chosen in the window. */
    void warnPaymentMismatch() {
        parent.showWarning("Faktura VAT", "Forma płatności lub termin płatności różni się od zapisanych na fakturze.");
    }

    /** The operator is asked for the recipient's tax number before the list of customers. */
    boolean shouldEnterNip() {
        return true;
    }

    /** How a tax number that fails its check digit is treated. */
    CheckLevel getNipCheckLevel() {
        return PosApplication.getDataStore().getParameters().getNipCheckLevel();
    }

    /** True when the list of customers may be opened to choose from. */
    boolean isPayerSelectionAllowed() {
        return true;
    }

    @Override
    public void build(PanelHost host) throws DocumentListException {
        buildLayout(host);
        registerListeners();
    }

    @Override
    public void close(boolean accepted) throws DocumentListException {
        onClose(accepted);
        release();
    }

    @Override
    public Component getComponent() throws DocumentListException {
        return getDialogComponent();
    }

    @Override
    public Component getFocusComponent() throws DocumentListException {
        return paymentCombo;
    }

    @Override
    public boolean isClosable() {
        return canClose();
    }
}
