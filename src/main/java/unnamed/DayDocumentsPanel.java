/*
 * Edits a document's rows through PlainDocumentEditor and gives a customer's order (type 33) its
 * own actions and panels. buildMenu picks buttons by whether the order is being edited.
 * registerActions maps the action names those buttons carry to their handlers. createMainPanel
 * builds the recipient header, which setReadOnly later enables or disables. Other document types
 * fall back to the base editor at each step.
 */
package unnamed;

import java.awt.event.KeyEvent;

import javax.swing.JButton;

import pl.com.galnolix.keyboard.KeyShortcut;
import pl.com.galnolix.pcpos7.application.main.ActionKeys;

/**
 * Editor of an order from a customer: its rows, saved only with a comment where its kind asks
 * for one. A customer's order (type 33) has the actions of its own: it is edited, given its next
 * status and printed, and saved or given up while edited.
 */
public class DayDocumentsPanel extends PlainDocumentEditor {

    DayDocumentsPanel(DocumentEvent window, DocumentData data, DocumentParams params, boolean editable, DocumentView document,
            ActionBar actionBar, DocumentState state, ButtonBar buttonBar, String[] texts, boolean commentRequired,
            DocumentOptions options, boolean priceEditable) {
        super(window, data, params, document, editable, actionBar, state, true, false, false, buttonBar, texts, commentRequired, options, false);
        // Stored again after the base constructor, which gets the same value passed in.
        this.commentRequired = commentRequired;
        // Only a customer order that already exists has a status to load; a new one keeps whatever
        // statusId the base class gives it.
        if (isCustomerOrder() && !isNewDocument()) {
            statusId = document.getStatus();
        }
    }

    boolean isCustomerOrder() {
        return document.getDocumentType() == 33;
    }

    @Override
    protected void buildMenu(ActionBar actionBar, boolean editable, ButtonBar buttonBar, boolean showMenu) {
        if (!isCustomerOrder()) {
            super.buildMenu(actionBar, editable, buttonBar, showMenu);
            return;
        }
        // Starts from an empty bar, so a customer order shows only the buttons below, in this
        // order.
        buttonBar.clear();
        if (editable) {
            addButton(actionBar, buttonBar, getSaveKey(), "Zapis", ActionKeys.SAVE, "TVEExternalDelivery.Zapis");
            addButton(actionBar, buttonBar, getCancelKey(), "Anuluj", ActionKeys.CANCEL, "TVEExternalDelivery.Anuluj");
            // The issue-date key opens the status change both while editing and while viewing.
            addButton(actionBar, buttonBar, getIssueDateKey(), "Status", ActionKeys.EXECUTE, "TVEReclamation.Zmiana_statusu_dokumentu");
            addButton(actionBar, buttonBar, getCommentKey(), "Teksty", ActionKeys.COMMENT, "TVEExternalDelivery.Komentarz");
            addButton(actionBar, buttonBar, getSortKey(), "Przelicz", ActionKeys.APPLY, "TVEDeliveryDocumentsFactory.Wartosc");
            // Next row sits on F5 no matter which keys the base class assigns.
            addButton(actionBar, buttonBar, new KeyShortcut(KeyEvent.VK_F5, 0), "NastepnaPozycja", ActionKeys.NEXT, "TVEInventory.Nastepny");
        } else {
            // When viewing, the sort key starts editing; while editing, the same key recalculates
            // the value.
            addButton(actionBar, buttonBar, getSortKey(), "Edycja", ActionKeys.EDIT, "TVEInternalOrder.Edycja");
            addButton(actionBar, buttonBar, getIssueDateKey(), "Status", ActionKeys.EXECUTE, "TVEReclamation.Zmiana_statusu_dokumentu");
            addButton(actionBar, buttonBar, getPrintKey(), "Wydruk", ActionKeys.PRINT, "TVEInternalOrder.Wydruk_zamowienia");
            addButton(actionBar, buttonBar, getCancelKey(), "Zamknij", ActionKeys.CANCEL, "TVEExternalDelivery.Zamknij");
        }
    }

    @Override
    protected void registerActions(ActionBar actionBar) {
        super.registerActions(actionBar);
        if (isCustomerOrder()) {
            // Each name here must match a name in buildMenu, or its button has no handler.
            // Registering all of them lets both the editing and the viewing bars resolve.
            actionBar.registerAction("Zapis", new SaveAction2(this));
            actionBar.registerAction("Anuluj", new CancelEditAction(this));
            actionBar.registerAction("NastepnaPozycja", new NextRowAction(this));
            actionBar.registerAction("Teksty", new OpenDialogAction(this));
            actionBar.registerAction("Przelicz", new RefreshTotalsAction2(this));
            actionBar.registerAction("Edycja", new StartEditAction(this));
            actionBar.registerAction("Status", new ChangeOrderStatusAction(this));
            actionBar.registerAction("Wydruk", new PrintOrderAction(this));
        }
    }

    /** The recipient's chooser above a customer's order, which can be changed before the order has a status. */
    @Override
    protected PanelProvider createMainPanel(boolean editable) {
        if (!isCustomerOrder()) {
            return super.createMainPanel(editable);
        }
        // The recipients list opens from the first chooser's button, and the chooser sits in the
        // header panel.
        firstChooser.getButton().addActionListener(new RecipientsListAction(this));
        headerPanel.add(firstChooser);
        // Recipient data is filled in only when the order already has a supplier.
        if (document.getSupplier() != null) {
            refreshRecipientData();
        }
        // Kept in header, so setReadOnly can later switch the same controls on or off.
        header = new ButtonsPanelState(this);
        header.setControlsEnabled(editable);
        return header;
    }

    /** The status and the total of a customer's order below its rows, and the button that reads it again. */
    @Override
    protected PanelProvider createCommentPanel(boolean editable) {
        if (!isCustomerOrder()) {
            return super.createCommentPanel(editable);
        }
        JButton reload = new JButton(Translations.getBundle().getString("TVEInternalOrder.Odswiez"));
        reload.addActionListener(new ReloadAction(this));
        // Status, total and a reload button go into the details panel instead of the base comment
        // panel.
        detailsPanel.add(statusLabel);
        detailsPanel.add(totalLabel);
        detailsPanel.add(reload);
        refreshStatus();
        // The total is shown once here; ReloadAction handles any later refresh.
        totalLabel.setText(getTotalText());
        return new NoOpPanelState(this);
    }

    private ButtonsPanelState header;

    @Override
    public void setReadOnly(boolean readOnly) {
        // header is null for anything other than a customer order, and then this call changes
        // nothing.
        if (header != null) {
            header.setControlsEnabled(!readOnly);
        }
    }
}
