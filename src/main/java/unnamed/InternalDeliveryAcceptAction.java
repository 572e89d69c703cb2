/*
 * Row editor for choosing an internal delivery to accept. Selecting a row reads the comment lists
 * and obligatory flags from the internal delivery template and its correction template. It then
 * checks the accept permission, loads the chosen document read-only and shows it in a text view
 * with both comment sets. Type 1023 documents load by key. Other types are rebuilt from their
 * record as type 1004, using the terminal id and the stored document number.
 */
package unnamed;

import pl.com.galnolix.pcpos7.application.main.AppContext;
import pl.com.galnolix.pcpos7.application.main.Permissions;

class InternalDeliveryAcceptAction implements RowEditor {
    /**
     * Supplies the rows, and through getRow, the key of the chosen document.
     */
    private EditorPanel dataSource;
    private DocumentEvent view;

    public InternalDeliveryAcceptAction(EditorPanel source, DocumentEvent view) {
        this.dataSource = source;
        this.view = view;
    }

    @Override
    public EditorPanel getRowEditor() {
        return dataSource;
    }

    @Override
    public String getSubtitle() {
        return Messages.getInstance().getString("TMiniMarketFunctions.Wybierz");
    }

    @Override
    public String getTitle() {
        return Messages.getInstance().getString("TMiniMarketFunctions.Wybierz_dokument_dostawy_wewnetrznej");
    }

    @Override
    public void setRowIndex(int index) {
        try {
            // Empty defaults that stand when the templates cannot be read.
            String internalDeliveryComments[] = {};
            boolean commentObligatory = false;

            String internalDeliveryCorrectionComments[] = {};
            boolean correctionCommentObligatory = false;
            // Both templates are read in one try block, and its failures are swallowed. A failure
            // part way through keeps what was already read, and the rest stay at their defaults.
            try {
                DataRecord documentDeliveryTemplate = AppContext.getDatabase().getDocuments().getTemplate(DocumentKind.INTERNAL_DELIVERY);
                DbList deliveryComments = documentDeliveryTemplate.getList("Texts");
                internalDeliveryComments = new String[deliveryComments.size()];
                for(int i = 0; i < deliveryComments.size(); i++) {
                    internalDeliveryComments[i] = (String)deliveryComments.get(i);
                }
                // A template without this key keeps the false default.
                if(documentDeliveryTemplate.hasKey("CommentObligatory")) {
                    commentObligatory = documentDeliveryTemplate.getBoolean("CommentObligatory");
                }
                DataRecord correctionDocumentDeliveryTemplate = AppContext.getDatabase().getDocuments().getTemplate(DocumentKind.INTERNAL_DELIVERY_CORRECTION);
                DbList correctionDeliveryComments = correctionDocumentDeliveryTemplate.getList("Texts");
                internalDeliveryCorrectionComments = new String[correctionDeliveryComments.size()];
                for(int i = 0; i < correctionDeliveryComments.size(); i++) {
                    internalDeliveryCorrectionComments[i] = (String)correctionDeliveryComments.get(i);
                }
                if(correctionDocumentDeliveryTemplate.hasKey("CommentObligatory")) {
                    correctionCommentObligatory = correctionDocumentDeliveryTemplate.getBoolean("CommentObligatory");
                }
            } catch(RecordDataException | CashierException e) {
            }

            // The permission is checked after the template reads. A refusal returns without
            // loading or showing anything.
            if(!Settings.getInstance().checkPermission(Permissions.ACCEPT_INTERNAL_DELIVERY, Messages.getInstance().getString("TMiniMarketFunctions.Akceptacja_dostawy_wewnetrznej"))) {
                return;
            }

            // The row's key comes from the data source. An invalid index ends in the error handler
            // below.
            ItemKey key = dataSource.getRow(index).getKey();
            DataRecord record = AppContext.getDatabase().loadDocument(key, null);
            MiniMarketActions.markDescriptionsDone(record);
            DocumentView internalDelivery = null;
            // Type 1023 loads directly as an internal delivery. Any other type loads its record
            // again and builds the document from it.
            if(record.getInt("DocumentType") == 1023) {
                internalDelivery = DocumentLoader.load(key, AppContext.getDatabase(), AppContext.getPrinter(), AppContext.getFiscalDevice(), DocumentKind.INTERNAL_DELIVERY, null);
            } else {
                DataRecord internalDeliveryTemplate = AppContext.getDatabase().loadRecord(key, (CompletionCallback)null);
                internalDelivery = DocumentLoader.load(internalDeliveryTemplate, key, AppContext.getDatabase(), AppContext.getPrinter(), AppContext.getFiscalDevice(), 1004, ComponentStyler.styleFor(view, false), DocumentKind.INTERNAL_DELIVERY, true, AppContext.getTerminal().getTerminalId(), internalDeliveryTemplate.getString("DocNumber"));
            }

            // The shown delivery is read-only whichever path loaded it.
            internalDelivery.setReadOnly(true);

            view.showView(DocumentViewFactory.createTextView(view, internalDelivery, true, AppContext.getOperator(), internalDeliveryComments, commentObligatory, false, internalDeliveryCorrectionComments, correctionCommentObligatory), true);

            // When the view has rows, the last one is selected. With zero rows, nothing changes.
            if(view.getRowCount() > 0) {
                view.setRowIndex(view.getRowCount() - 1);
            }
        } catch(Exception e) {
            // Load and display failures are shown with the exception message and printed.
            view.showError(Messages.getInstance().getString("TMiniMarketFunctions.Blad_podczas_odczytu_dokumentu_z_bazy"), e.getMessage());
            e.printStackTrace();
        }
    }
}
