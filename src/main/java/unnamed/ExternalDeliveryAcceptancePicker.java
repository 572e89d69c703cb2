/*
 * A row editor that opens the chosen external delivery document in the window. setRowIndex first
 * checks the acceptance permission, then loads the row's record and builds a document view,
 * picking the loader by the row's status. It then reads the document texts and three authorization
 * flags, adds a legacy view to the window and selects the window's last row. The panel and window
 * given to the constructor are shared by every call. Exceptions raised while loading are shown in
 * the window and printed, not thrown.
 */
package unnamed;

import pl.com.galnolix.pcpos7.application.main.AppContext;
import pl.com.galnolix.pcpos7.application.main.Permission;

/**
 * Edytor wiersza listy dokumentów akceptacji dostawy Zewnętrznej.
 */
class ExternalDeliveryAcceptancePicker implements RowEditor {

    /**
     * The panel whose rows are the candidate documents; setRowIndex reads the chosen row's key and
     * status from it.
     */
    private EditorPanel documents;
    /**
     * Receives the built view, the row selection and any error message.
     */
    private DocumentEvent window;

    public ExternalDeliveryAcceptancePicker(EditorPanel documents, DocumentEvent window) {
        this.documents = documents;
        this.window = window;
    }

    @Override
    public EditorPanel getRowEditor() {
        return documents;
    }

    @Override
    public String getSubtitle() {
        return Messages.getBundle().getString("TMiniMarketFunctions.Wybierz");
    }

    @Override
    public String getTitle() {
        return Messages.getBundle().getString("TMiniMarketFunctions.Wybierz_dokument_akceptacji_dostawy_zewnetrznej");
    }

    @Override
    public void setRowIndex(int row) {
        try {
            // Without the external delivery acceptance permission the method returns quietly,
            // before any record is loaded or any view is added.
            if (!Settings.getInstance().checkPermission(Permission.EXTERNAL_DELIVERY_ACCEPTANCE,
                    Messages.getBundle().getString("TMiniMarketFunctions.Akceptacja_dostawy_zewnetrznej"))) {
                return;
            }

            //-Komenda odczytu
            DocumentView documentView;
            DocumentTypeConfig dtf;

            ItemKey docKey = documents.getRow(row).getKey();
            DataRecord r = AppContext.getDataProvider().loadRecord(docKey, null);
            String trn = null;
            // The record r is read once and marked here; the acceptance branch below reuses it,
            // including its DocNumber.
            MiniMarketActions.markDescriptionsDone(r);

            int status = new Integer(documents.getRow(row).getStatus());
            // Status 1024 loads the document by key alone with kind WZ_OCZEKUJACE. Any other
            // status goes through loadForAcceptance, which uses the record already read.
            if (status == 1024) {
                documentView = DocumentLoader.loadByKey(
                        docKey,
                        AppContext.getDataProvider(),
                        AppContext.getTaxRates(),
                        AppContext.getUnits(),
                        DocumentKind.WZ_OCZEKUJACE,
                        null
                );

            } else {
                documentView = DocumentLoader.loadForAcceptance(
                        r,
                        docKey,
                        AppContext.getDataProvider(),
                        AppContext.getTaxRates(),
                        AppContext.getUnits(),
                        1008,
                        ComponentStyler.forWindow(window, false),
                        DocumentKind.EXTERNAL_DELIVERY,
                        true,
                        AppContext.getFiscalData().getPosition(),
                        r.getString("DocNumber")
                );
            }

            // The texts are always loaded for EXTERNAL_DELIVERY, so a status-1024 document also
            // gets these texts.
            dtf = MiniMarketActions.loadDocumentTexts(DocumentKind.EXTERNAL_DELIVERY);
            // Each of the three flags is true only when the check returns AVAILABLE; any other
            // authorization state yields false.
            boolean partialAcceptance = AppContext.getAuthorization().check(Permission.PARTIAL_ACCEPTANCE) == AuthorizationState.AVAILABLE;
            boolean priceChange = AppContext.getAuthorization().check(Permission.PRICE_CHANGE) == AuthorizationState.AVAILABLE;
            boolean correctionEnabled = AppContext.getAuthorization().check(Permission.CORRECTION_ENABLED) == AuthorizationState.AVAILABLE;

            window.addDocumentView(
                    DocumentViewFactory.createLegacyView(window, documentView, true, AppContext.getAuthorization(), dtf.values, dtf.enabled, partialAcceptance, false, priceChange, correctionEnabled),
                    true);
            // Selecting getRowCount() - 1 picks the last row; the guard keeps -1 from reaching
            // selectRow when the window has no rows.
            if (window.getRowCount() > 0) {
                window.selectRow(window.getRowCount() - 1);
            }

        } catch (Exception e) {
            //-Komenda nieudanego odczytu
            window.showErrorMessage(Messages.getBundle().getString("TMiniMarketFunctions.Blad_podczas_odczytu_dokumentu_z_bazy"), e.getMessage()); // NOI18N
            e.printStackTrace();
        }
    }
}
