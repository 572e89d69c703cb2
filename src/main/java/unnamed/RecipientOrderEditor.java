package unnamed;

import java.awt.FlowLayout;
import java.text.MessageFormat;
import java.util.logging.Level;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;

import pl.com.galnolix.pcpos7.application.main.AppContext;
import pl.com.galnolix.pos72db.StatusTexts;

/**
 * The editor of a customer's order (document type 33): the recipient and payer chosen in the
 * header, the rows, the total, and the order's status (-1 before one is assigned), which moves as
 * the order statuses allow (EightStatusEditor). The editor is its own order: it saves, reloads and
 * reverts the document it shows.
 */
public class RecipientOrderEditor extends DeliveryVisualEditor implements SelectionHost {

    /** The order that the actions save and revert: the editor itself. */
    final RecipientOrderEditor order = this;
    /** The windows and questions of the editor go over the window it is shown in. */
    final DocumentEvent windowManager;
    /** The totals under the rows, as the refresh action reads them: the editor's. */
    final RecipientOrderEditor totals = this;
    final DocumentTablePanel itemsTable = tablePanel;

    final FieldChooser firstChooser = new FieldChooser(Translations.getBundle().getString("TVEReclamation.Klient"));
    final FieldChooser secondChooser = new FieldChooser(Translations.getBundle().getString("TVEInternalOrder.Platnik"));
    /** A third chooser, of the delivery's place; null while the order has none. */
    FieldChooser optionalChooser;
    final JPanel headerPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
    final JPanel detailsPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
    final JLabel statusLabel = new JLabel();
    final JLabel totalLabel = new JLabel();

    /** The order's status; -1 before one is assigned. */
    int statusId = -1;
    /** The changes of the last edit were saved. */
    boolean changesSaved;
    /** True while the status chosen in the list is being saved. */
    boolean savingStatus;
    /** The order's ten extra texts, which DocumentTextsEditor shows and edits. */
    final AddressRecord texts = new AddressRecord();

    AddressRecord getTexts() {
        return texts;
    }

    /** The title of the printout; the order's number follows it. */
    String printTemplate = Translations.getBundle().getString("TVEInternalOrder.Wydruk_zamowienia");

    RecipientOrderEditor(DocumentEvent workspace, DocumentData document, DocumentParams params, DocumentView view, boolean editable,
            ActionBar actionBar, DocumentState documentState, ButtonBar buttonBar, String[] windowName, boolean showMenu, DocumentOptions options) {
        super(workspace, document, params, view, editable, actionBar, documentState, true, false, false, buttonBar, windowName, showMenu, options,
                false);
        windowManager = workspace;
        statusId = view.getStatus();
        headerPanel.add(firstChooser);
        headerPanel.add(secondChooser);
        detailsPanel.add(statusLabel);
        detailsPanel.add(totalLabel);
        javax.swing.JButton reload = new javax.swing.JButton(Translations.getBundle().getString("TVEInternalOrder.Odswiez"));
        reload.addActionListener(new ReloadAction(this));
        detailsPanel.add(reload);
        actionBar.registerAction("Zapis", new SaveAction2(this));
        actionBar.registerAction("Edycja", new StartEditAction(this));
        actionBar.registerAction("Anuluj", new CancelEditAction(this));
        actionBar.registerAction("ZmianaStatusu", new ChangeOrderStatusAction(this));
        actionBar.registerAction("Wydruk", new PrintOrderAction(this));
        actionBar.registerAction("NastepnyWiersz", new NextRowAction(this));
        actionBar.registerAction("Przelicz", new RefreshTotalsAction2(this));
        refreshStatus();
        new RefreshTotalsAction2(this).perform(workspace);
    }

    @Override
    protected JPanel createHeaderPanel() {
        return new ButtonsPanelState(this).getPanel();
    }

    @Override
    protected PanelProvider createMainPanel(boolean editable) {
        return new NoOpPanelState(this);
    }

    /** The order's status, as the status editor reads it. */
    @Override
    public int getStatus() {
        return statusId;
    }

    @Override
    public void setStatus(int statusCode) {
        statusId = statusCode;
    }

    /** The recipient chosen for the order; null while none is. */
    private OfficeRecord recipient;

    @Override
    public OfficeRecord getSelectedRecord() {
        return recipient;
    }

    /** The customer becomes the order's recipient, shown in the header. */
    @Override
    public void select(OfficeRecord customer) {
        recipient = customer;
        if (customer != null) {
            document.setSupplier(new Contractor(customer.getId().getId(), customer.getCode(), customer.getName(),
                    customer.getTaxNumber(), ""));
            refreshRecipientData();
        }
    }

    /** The statuses that the order may move to from each of its statuses. */
    EightStatusEditor getStatusModel() {
        return new EightStatusEditor(this, null, true);
    }

    /** The order was changed and is not saved yet. */
    boolean needsSave() {
        return modified;
    }

    /** Puts the order back as it was saved last. */
    void revertChanges() {
        reloadDocument();
        modified = false;
    }

    /** The chosen recipient's name is shown in the header again. */
    void refreshRecipientData() {
        firstChooser.getField().setText(document.getSupplier().getName());
    }

    /** The order's number. */
    String getNumber() {
        return document.getNumber();
    }

    /** Accepts the saved order: its rows leave the stock. */
    void accept() throws DocumentException {
        document.accept();
    }

    /** After an acceptance the order is read again, with the status it was accepted with. */
    void afterAccept() {
        reloadDocument();
    }

    public void setModified(boolean value) {
        modified = value;
    }

    /** The order's id; null for an order that was never saved. */
    ItemKey getId() {
        return document.getId() == null || document.getId().isEmpty() ? null : document.getId();
    }

    /** Edit mode opens the rows and the header's choosers for changes. */
    void setEditMode(boolean edit) {
        editable = edit;
        tableModel.setEntryRow(edit);
        setActive(edit);
        new ButtonsPanelState(this).setEditable(edit);
    }

    /** The order takes the status and is saved with it. */
    void applyStatus() {
        document.setStatus(statusId);
        try {
            save();
        } catch (DocumentException e) {
            windowManager.showError(Translations.getBundle().getString("TVEInternalOrder.Blad_podczas_zapisu_dokumentu"), e.getMessage(), e);
        }
        refreshStatus();
    }

    void refreshStatus() {
        statusLabel.setText(statusId < 0 ? "" : StatusTexts.get(33, statusId));
    }

    @Override
    protected void reloadDocument() {
        try {
            document = DocumentLoader.load(AppContext.getDataProvider().loadRecord(document.getId(), null), (DataProvider) AppContext.getDataProvider(),
                    AppContext.getSession(), AppContext.getDataProvider().getSettings(), DocumentKind.EXTERNAL_ORDER);
            statusId = document.getStatus();
            tableModel.reload();
            refreshStatus();
        } catch (Exception e) {
            logger.log(Level.SEVERE, e.getMessage(), e);
        }
    }

    /** The rows' totals read again. */
    void recalculateTotals() {
        tableModel.reload();
    }

    /** The order's gross value. */
    String getTotalText() {
        return document.getGrossValue().format("0.00");
    }

    /** Selects the row after the selected one. */
    void selectNextRow() {
        JTable table = itemsTable.getTable();
        int row = table.getSelectedRow() + 1;
        table.setRowSelectionInterval(row, row);
        table.scrollRectToVisible(table.getCellRect(row, 0, true));
    }

    /** Prints the rows under the title and the order's number; the progress hears the end. */
    void print(ProgressCounter progress, String template) throws PrintException {
        try {
            itemsTable.getTable().print(JTable.PrintMode.FIT_WIDTH, new MessageFormat(template + " " + document.getNumber()), null, false, null, false);
        } catch (java.awt.print.PrinterException e) {
            throw new PrintException(e.getLocalizedMessage());
        } finally {
            progress.countDown();
        }
    }

    void afterPrint() {
        logger.log(Level.INFO, "Wydruk zamówienia od odbiorcy o numerze: " + document.getNumber());
    }
}
