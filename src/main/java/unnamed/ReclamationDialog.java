package unnamed;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

import pl.com.galnolix.keyboard.KeyShortcut;
import pl.com.galnolix.pos72db.StatusTexts;

/**
 * The reclamation's editor (type 1006): its rows, and above them the customer's reason, the
 * realization, the decision and a comment, with the status the reclamation moves through (from 0,
 * to be accepted, to 1 accepted or 2 in realization; from these to 3 ended positively, 4 to refund,
 * 5 refunded or 6 rejected, as SevenStatusEditor), chosen by ReclamationStatusChooser. Its action
 * bar is filled by DocumentToolbarBuilder, or by ClosedDocumentToolbarBuilder once the reclamation
 * is saved; the save writes the status and the comment with the document.
 */
class ReclamationDialog extends DeliveryVisualEditor {

    /**
     * The rows of the document reclaimed, from which the returned items are chosen
     * (ReturnItemsTableModel); none, as no line of the program names the document reclaimed.
     */
    final DocumentView.Rows items;
    /** The row chosen in the list of items, -1 for none. */
    int selectedIndex = -1;
    /** The size of the items' list and its columns' widths. */
    final Dimension preferredSize = new Dimension(600, 300);
    final int[] columnWidths = { 40, 250, 120, 80, 80 };
    /** The comment goes into the document. */
    final DocumentView commentModel;
    /** The reclamation's fields, above its rows (ReclamationPanelProvider). */
    final JPanel panel = new JPanel(new BorderLayout());
    /** The action bar's shortcut keys. */
    final KeyHelper keyHelper = new KeyHelper();
    /** The status service is the editor itself. */
    final ReclamationDialog statusManager = this;

    final EditField reasonField = new EditField(new JTextField(40));
    final EditField realizationField = new EditField(new JTextField(40));
    final EditField decisionField = new EditField(new JTextField(40));
    final EditField commentField = new EditField(new JTextField(40));
    final JLabel statusLabel = new JLabel();
    final JLabel totalLabel = new JLabel();
    final ToolbarButton saveButton = new ToolbarButton(Translations.getBundle().getString("TVEExternalDelivery.Zapis"), null);

    int status;
    boolean statusChanged;
    boolean closed;
    boolean readOnly;
    boolean firstMenu;

    ReclamationDialog(DocumentEvent window, DocumentData data, DocumentParams params, DocumentView document, boolean editable,
            ActionBar actionBar, DocumentState state, ButtonBar buttonBar, String[] texts, boolean commentRequired, DocumentOptions options) {
        super(window, data, params, document, editable, actionBar, state, true, true, false, buttonBar, texts, commentRequired, options, false);
        this.items = new DocumentView.Rows(document);
        this.commentModel = document;
        this.status = document.getStatus();
        JPanel fields = new JPanel(new GridLayout(0, 2, 4, 4));
        addRow(fields, "TVEReclamation.Status", statusLabel);
        addRow(fields, "TVEReclamation.Powod", reasonField.getComponent());
        addRow(fields, "TVEReclamation.Realizacja", realizationField.getComponent());
        addRow(fields, "TVEReclamation.Decyzja", decisionField.getComponent());
        addRow(fields, "TVEReclamation.Komentarz", commentField.getComponent());
        fields.add(new JLabel());
        fields.add(totalLabel);
        // the realization waits for the acceptance, the decision for the realization
        realizationField.setActive(false);
        decisionField.setActive(false);
        commentField.setActive(false);
        reasonField.getComponent().addMouseListener(new ReasonFieldMouseListener(this));
        realizationField.getComponent().addMouseListener(new RealizationFieldMouseListener(this));
        decisionField.getComponent().addMouseListener(new DecisionFieldMouseListener(this));
        commentField.getComponent().addMouseListener(new CommentFieldMouseListener(this));
        commentField.getComponent().addKeyListener(new CommentFieldKeyListener(this));
        saveButton.setEnabled(false);
        saveButton.addActionListener(e -> toolbar.perform("Zapis"));
        statusLabel.addMouseListener(new java.awt.event.MouseAdapter() {
            @Override
            public void mouseClicked(java.awt.event.MouseEvent e) {
                chooseStatus();
            }
        });
        panel.add(fields, BorderLayout.CENTER);
        panel.add(saveButton, BorderLayout.SOUTH);
        refreshFields();
        refreshTotals();
    }

    /** The reclamation's fields above its rows. */
    @Override
    protected PanelProvider createMainPanel(boolean editable) {
        return new ReclamationPanelProvider(this);
    }

    @Override
    protected void buildMenu(ActionBar actionBar, boolean editable, ButtonBar buttonBar, boolean showMenu) {
        buildToolbar();
    }

    @Override
    protected void registerActions(ActionBar actionBar) {
        actionBar.registerAction("Wydruk", ActionHandler3.of(e -> print()));
        actionBar.registerAction("Zapis", new SaveCallback(this));
        actionBar.registerAction("Zamknij", new CloseAction(this));
        actionBar.registerAction("AddDocComment", ActionHandler3.of(e -> commentField.getComponent().requestFocusInWindow()));
    }

    /** A reclamation is saved only with a comment where its kind asks for one, and when the user confirms. */
    @Override
    protected boolean validateBeforeSave() throws DocumentException {
        if (commentRequired && ((JTextField) commentField.getComponent()).getText().isEmpty()) {
            dialogs.showError(Translations.getBundle().getString("TVEReclamation.Blad"),
                    Translations.getBundle().getString("TVEExternalDelivery.Komentarz_do_dokumentu_musi_byc_wybrany"));
            return false;
        }
        return dialogs.confirm(Translations.getBundle().getString("TVEDeliveryElementsFactory.Zapis_dokumentu"),
                Translations.getBundle().getString("TVEDeliveryElementsFactory.Czy_na_pewno_chcesz_zapisac_dokument")) != Answer.NO;
    }

    /** The reclamation is written with its comment and status; it is closed from now on. */
    @Override
    protected void saveDocument() throws DocumentException {
        closeDocument();
        document.setStatus(status);
        super.saveDocument();
        closed = true;
        saveButton.setEnabled(false);
        refreshFields();
        buildToolbar();
    }

    private static void addRow(JPanel fields, String key, JComponent field) {
        fields.add(new JLabel(Translations.getBundle().getString(key)));
        fields.add(field);
    }

    /** Fills the toolbar as the document's state asks. */
    void buildToolbar() {
        toolbar.clear();
        (closed ? new ClosedDocumentToolbarBuilder(this, toolbar) : new DocumentToolbarBuilder(this, toolbar)).perform(dialogs);
    }

    /** The fields show the document as it stands. */
    void refreshFields() {
        ((JTextField) commentField.getComponent()).setText(document.getComment() == null ? "" : document.getComment());
        statusLabel.setText(getStatusName(status));
        reasonField.setActive(!closed && !readOnly && status == 0);
    }

    String getStatusName(int number) {
        return StatusTexts.get(1006, number);
    }

    /** The status service of the window: itself. */
    ReclamationDialog getStatusService() {
        return this;
    }

    /** The statuses that the reclamation may go to from the given one, as SevenStatusEditor allows them. */
    ReclamationStatus[] getStatuses(int current) {
        return new SevenStatusEditor(null, null, readOnly).getAllowedStatuses(current);
    }

    /** The reclamation goes to the status. */
    void select(int newStatus) {
        status = newStatus;
        refreshFields();
    }

    /** Offers the next statuses in a choice window; the chosen one is taken by the chooser. */
    void chooseStatus() {
        if (closed || readOnly)
            return;
        dialogs.showWindow(Settings.getInstance().createChoicePanel(this, new ReclamationStatusChooser(this), -1), true);
    }

    /** The window asks no confirmation while it is read only or closed. */
    @Override
    protected boolean isLocked() {
        return closed || readOnly;
    }

    /** The buttons' texts begin with the names of their keys. */
    boolean isKeysShown() {
        return true;
    }

    KeyShortcut printKey() {
        return new KeyShortcut(KeyEvent.VK_F9, 0);
    }

    KeyShortcut saveKey() {
        return new KeyShortcut(KeyEvent.VK_F10, 0);
    }

    KeyShortcut closeKey() {
        return new KeyShortcut(KeyEvent.VK_ESCAPE, 0);
    }

    KeyShortcut commentKey() {
        return new KeyShortcut(KeyEvent.VK_F8, 0);
    }

    /** Asks for the text of the field in a dialog; an accepted text replaces the field's. */
    void promptText(JTextField field, String title) {
        String text = JOptionPane.showInputDialog(panel, title, field.getText());
        if (text != null)
            field.setText(text);
    }

    /** Whether the item of the index is on the reclamation already (a row of its code). */
    boolean isOnDocument(int index) {
        return hasItemCode(items.getItem(index).getCode());
    }

    boolean hasItemCode(String code) {
        for (DocumentRow row : document.getItems())
            if (row.getCode().equals(code))
                return true;
        return false;
    }

    /** The count and the value of the returned items, under the fields. */
    void refreshTotals() {
        totalLabel.setText(document.getItems().size() + " / " + document.getGrossValue().format("0.00"));
    }

    /** The item of the index goes on the reclamation: its code, quantity and price. */
    void addItem(int index) throws DocumentException {
        if (closed || readOnly)
            throw new DocumentException(Translations.getBundle().getString("TVEReclamation.Blad"));
        DocumentRow source = items.getItem(index);
        DocumentRow row = document.getItems().createRow(document.getTypeCode());
        row.setCode(source.getCode());
        row.setQuantity(source.getQuantity());
        row.setPrice(source.getPrice());
    }

    /** The reclamation's texts go into the document, which is closed from now on. */
    void closeDocument() throws DocumentException {
        if (document == null)
            throw new DocumentException(Translations.getBundle().getString("TVEReclamation.Blad"));
        document.setComment(((JTextField) commentField.getComponent()).getText());
    }

    void print() {
        dialogs.showMessage(Translations.getBundle().getString("TVEExternalDelivery.Wydruk_Dokumentu"),
                ((JTextField) reasonField.getComponent()).getText() + "\n" + statusLabel.getText() + "\n" + ((JTextField) commentField.getComponent()).getText());
    }

    /** The toolbar's shortcut keys, bound in the window's panel: each runs its toolbar action. */
    class KeyHelper {

        void reset() {
            panel.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).clear();
            panel.getActionMap().clear();
        }

        void register(KeyShortcut key, String actionId) {
            panel.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(key.getKey(), key.getModifiers()), actionId);
            panel.getActionMap().put(actionId, new AbstractAction() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    toolbar.perform(actionId);
                }
            });
        }
    }
}
