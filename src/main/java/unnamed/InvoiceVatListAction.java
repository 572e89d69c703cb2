/*
 * Opens a browser of the stored documents of type 31, but only after a permission check. It builds
 * the document list model, the column list for that type with its saved configuration, and a
 * dialog whose description comes from the message bundle, then shows them in one window. After the
 * window call returns, the column model is saved back. Data and application errors are shown to
 * the user, not thrown. The button path enters with the Settings instance as the event.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import pl.com.galnolix.pcpos7.application.main.AppContext;
import pl.com.galnolix.pcpos7.application.main.ApplicationException;
import pl.com.galnolix.pcpos7.application.main.Authorities;
import pl.com.galnolix.pos72db.RecordTypes;

/** Lists the VAT invoices: from the back office's menu, and from the sale window's button and special button. */
class InvoiceVatListAction implements MiniMarketHandler, ActionListener {

    final ProductListModel owner;

    /**
     * handle does not read owner, so this constructor works without one.
     */
    InvoiceVatListAction() {
        this(null);
    }

    InvoiceVatListAction(ProductListModel owner) {
        this.owner = owner;
    }

    /**
     * The list of the documents of type 31 as the type list shows them, with the VAT invoices' own
     * columns (DocumentViewFactory.getDocumentColumns) and dates, kept under their own name.
     */
    @Override
    public void handle(final DocumentEvent event) {
        // Without the receipt-list authority the method ends here without showing anything.
        if (!Settings.getDesktop().checkPermission(Authorities.RECEIPT_LIST, "Lista dokumentów")) {
            return;
        }
        try {
            DocumentListModel listModel = new DocumentListModel(AppContext.getDatabase(), new int[]{31}, null, null);
            DocumentColumnSource columnSource = new DocumentColumnSource(RecordTypes.INVOICE_VAT);
            // The type appears here as the string "31" and elsewhere as the int 31. They are
            // separate literals and must be changed together.
            ArrayList<DocumentRowItem> items = MiniMarketActions.getColumnList("31", false, columnSource);
            ColumnConfig cfg = MiniMarketActions.addColumnsForTypeConfig(event, items, 31, false);
            DocumentRowModel columnModel = new DocumentRowModel(items);
            DocumentTypeListDialog listView = new DocumentTypeListDialog(listModel, 31, event) {
                @Override
                public String getDescription() {
                    return Messages.getBundle().getString("TMiniMarketFunctions.Lista_faktur_VAT");
                }
            };
            event.showWindow(MessageDialogs.getInstance().createDocumentBrowser(columnModel.getValues(), columnModel.getKeys(), columnModel.getIds(), columnModel.getCounts(), event, listView,
                    new DocumentDateSource(RecordTypes.INVOICE_VAT), false, cfg, columnModel, null, null, null, false), true);
            // Runs after showWindow returns and writes the column model as it stands at that
            // moment.
            MiniMarketActions.saveColumns(columnModel, columnSource);
        } catch (DataException2 e) {
            // Both failures are shown the same way: a localized title with the exception's
            // message.
            event.showError(Messages.getBundle().getString("TMiniMarketFunctions.Blad"), e.getMessage(), e);
        } catch (ApplicationException e) {
            event.showError(Messages.getBundle().getString("TMiniMarketFunctions.Blad"), e.getMessage(), e);
        }
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // The Settings instance serves as the DocumentEvent when the action fires from a button.
        handle(Settings.getInstance());
    }
}
