/*
 * List dialog over document updates for one document type. The type code picks the title and the
 * description text. Opening a row loads that document from the database and shows it in a view
 * chosen by the document's own stored type, using the texts set up for that kind. After the view
 * is shown, its last row is selected. Any failure is shown as an error and printed.
 */
package unnamed;

import pl.com.galnolix.pcpos7.application.main.AppContext;

class DocumentUpdateListAction extends ListDialog {
    /**
     * The code given at construction. It only picks the title and description, not how a row
     * opens.
     */
    final int documentType;
    /**
     * The target that shows the opened view, progress and errors.
     */
    final DocumentEvent view;

    public DocumentUpdateListAction(DocumentListView model, int listType, DocumentEvent view) {
        super(model);
        this.documentType = listType;
        this.view = view;
    }

    @Override
    public String getSelectLabel() {
        return Messages.getInstance().getString("TMiniMarketFunctions.Wybierz");
    }

    @Override
    public String getListTitle() {
        // Codes without a case, such as 1006, fall through to the generic title.
        switch(documentType) {
            case 1001:
                return Messages.getInstance().getString("TMiniMarketFunctions.Lista_Akrualizacji_dokumentu_dostawy_zewnetrznej");
            case 1002:
                return Messages.getInstance().getString("TMiniMarketFunctions.Lista_Akrualizacji_dokumentu_dostawy_wewnetrznej");
            case 1003:
                return Messages.getInstance().getString("TMiniMarketFunctions.Lista_Akrualizacji_dokumentu_zamowienia_wewnetrznego");
            case 1005:
                return Messages.getInstance().getString("TMiniMarketFunctions.Lista_Akrualizacji_remamentu");
            case 1007:
                return Messages.getInstance().getString("TMiniMarketFunctions.Lista_Akrualizacji_dokumentu_straty");
            case 1016:
                return Messages.getInstance().getString("TMiniMarketFunctions.Lista_Akrualizacji_dokumentu_obrotu_opakowaniami");
            default:
                return Messages.getInstance().getString("TMinimarketFunctions.Wybierz_aktualizaje_dokumentu");
        }
    }

    @Override
    public String getDescription() {
        String docName = "";
        // An unlisted code leaves docName empty, so the text ends right after the colon.
        switch(documentType) {
            case 1001:
                docName = "dostawy zewn\u0119trznej";
                break;
            case 1002:
                docName = "dostawy wewn\u0119trznej";
                break;
            case 1003:
                docName = "zam\u00f3wienia wewn\u0119trznego";
                break;
            case 1005:
                docName = "remanentu";
                break;
            case 1007:
                docName = "straty";
                break;
            case 1016:
                docName = "obrotu opakowaniami";
                break;
        }
        return "Lista aktualizacji dokument\u00f3w: " + docName;
    }

    @Override
    public void open(int rowIndex) {
        try {
            // The row's DocId column holds the key of the document to open.
            ItemKey key = rows.getKey(rowIndex, "DocId");
            DataRecord record = AppContext.getDatabase().loadRecord(key, (CompletionCallback)null);
            // The document is released right after its record is loaded, before any view is built.
            // The views below work from the loaded record.
            AppContext.getDatabase().getDocuments().releaseDocument(key);

            MiniMarketActions.markDescriptionsDone(record);
            DocumentTypeConfig texts = null;
            DocumentView document = null;
            // The stored DocumentType chooses the loader and view, not the dialog's documentType.
            // 1006 is opened here even though the title has no case for it. Any other code shows
            // nothing, but still reaches the row selection below.
            switch(record.getInt("DocumentType")) {
                case 1001:
                    document = DocumentLoader.load(record, AppContext.getDatabase(), AppContext.getPrinter(), AppContext.getFiscalDevice(), DocumentKind.INACTIVE_RECEIPT);
                    texts = MiniMarketActions.loadDocumentTexts(DocumentKind.EXTERNAL_DELIVERY);
                    view.showView(DocumentViewFactory.createPrimaryView(view, document, false, AppContext.getOperator(), true, false, texts.values, texts.enabled), true);
                    break;
                case 1002:
                    document = DocumentLoader.load(record, AppContext.getDatabase(), AppContext.getPrinter(), AppContext.getFiscalDevice(), DocumentKind.INACTIVE_RECEIPT);
                    texts = MiniMarketActions.loadDocumentTexts(DocumentKind.INTERNAL_DELIVERY);
                    view.showView(DocumentViewFactory.createReceiptView(view, document, false, AppContext.getOperator(), texts.values, texts.enabled, false), true);
                    break;
                case 1003:
                    document = DocumentLoader.load(record, AppContext.getDatabase(), AppContext.getPrinter(), AppContext.getFiscalDevice(), DocumentKind.INACTIVE_RECEIPT);
                    // Internal orders open read-only. The other kinds here are left editable by
                    // this code.
                    document.setReadOnly(true);
                    texts = MiniMarketActions.loadDocumentTexts(DocumentKind.INTERNAL_ORDER);
                    view.showView(DocumentViewFactory.createDeliveryView(view, document, false, AppContext.getOperator(), texts.values, texts.enabled), true);
                    break;
                case 1005:
                    // Inventories load with a progress counter instead of a document kind, and
                    // give an InventoryView.
                    ProgressCounter progress = view.showProgress(Messages.getInstance().getString("TMiniMarketFunctions.Odczyt_remanentu_z_bazy"), 0, true, true, false, true);
                    InventoryView inventory = DocumentLoader.load(record, AppContext.getDatabase(), AppContext.getPrinter(), AppContext.getFiscalDevice(), progress);
                    texts = MiniMarketActions.loadDocumentTexts(DocumentKind.INVENTORY);
                    view.showView(DocumentViewFactory.createCashView(view, inventory, false, false, AppContext.getOperator(), texts.values, texts.enabled), true);
                    break;
                case 1006:
                    document = DocumentLoader.load(record, AppContext.getDatabase(), AppContext.getPrinter(), AppContext.getFiscalDevice(), DocumentKind.INACTIVE_RECEIPT);
                    texts = MiniMarketActions.loadDocumentTexts(DocumentKind.RECLAMATION);
                    view.showView(DocumentViewFactory.createDispatchView(view, document, false, false, false, false, AppContext.getOperator(), texts.values, texts.enabled), true);
                    break;
                case 1007:
                    document = DocumentLoader.load(record, AppContext.getDatabase(), AppContext.getPrinter(), AppContext.getFiscalDevice(), DocumentKind.INACTIVE_RECEIPT);
                    texts = MiniMarketActions.loadDocumentTexts(DocumentKind.WASTE);
                    view.showView(DocumentViewFactory.createCorrectionView(view, document, false, false, AppContext.getOperator(), texts.values, texts.enabled), true);
                    break;
                case 1016:
                    document = DocumentLoader.load(record, AppContext.getDatabase(), AppContext.getPrinter(), AppContext.getFiscalDevice(), DocumentKind.INACTIVE_RECEIPT);
                    // Package turnover views get the row key and no configured texts.
                    view.showView(DocumentViewFactory.createContractView(view, document, false, AppContext.getOperator(), key, false), true);
                    break;
            }

            // When the shown view has rows, the last one is selected. With zero rows, the
            // selection is left alone.
            if(view.getRowCount() > 0) {
                view.setRowIndex(view.getRowCount() - 1);
            }
        } catch(Exception e) {
            // Errors are reported with the exception message and then printed, for example a bad
            // row key or a failed load.
            view.showError(Messages.getInstance().getString("TMiniMarketFunctions.Blad_podczas_odczytu_dokumentu_z_bazy"), e.getMessage());
            e.printStackTrace();
        }
    }
}
