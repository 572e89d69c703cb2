/*
 * A row editor that acts when a row is chosen in the documents panel. It loads that row's record,
 * marks its descriptions done and builds an INTERNAL_DELIVERY_CORRECTION view from it with
 * DocumentLoader.loadDeliveryCorrection. The view is wrapped as a simple view, given a
 * partial-acceptance flag from the current authorization, and added to the window. The window's
 * last row is then selected. Exceptions are printed and reported in the window.
 */
package unnamed;

import pl.com.galnolix.pcpos7.application.main.AppContext;
import pl.com.galnolix.pcpos7.application.main.Permission;

/**
 * Edytor wiersza listy dokumentów dostawy wewnątrz sieci.
 */
class InternalDeliveryCorrectionPicker implements RowEditor {

    private EditorPanel documents;
    private DocumentEvent window;

    public InternalDeliveryCorrectionPicker(EditorPanel documents, DocumentEvent window) {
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
        return Messages.getBundle().getString("TMiniMarketFunctions.Wybierz_dokument_dostawy_zewnetrznej");
    }

    @Override
    public void setRowIndex(int row) {
        try {
            //-Komenda odczytu
            DocumentView documentView;

            ItemKey docKey = documents.getRow(row).getKey();
            DataRecord r = AppContext.getDataProvider().loadRecord(docKey, null);
            // The record is marked before the correction loader reads it, in the same order as the
            // external acceptance picker.
            MiniMarketActions.markDescriptionsDone(r);
            
            documentView = DocumentLoader.loadDeliveryCorrection(
                    r,
                    AppContext.getDataProvider(),
                    AppContext.getTaxRates(),
                    AppContext.getUnits(),
                    DocumentKind.INTERNAL_DELIVERY_CORRECTION
            );
            
            // This is true only when PARTIAL_ACCEPTANCE is AVAILABLE, and it is the only
            // permission flag the simple view receives.
            boolean partialAcceptance = AppContext.getAuthorization().check(Permission.PARTIAL_ACCEPTANCE) == AuthorizationState.AVAILABLE;
            window.addDocumentView(
                    DocumentViewFactory.createSimpleView(window, documentView, true, AppContext.getAuthorization(), partialAcceptance),
                    true);
            // The guard avoids passing -1 to selectRow when the window has no rows.
            if (window.getRowCount() > 0) {
                window.selectRow(window.getRowCount() - 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
            //-Komenda nieudanego odczytu
            window.showErrorMessage(Messages.getBundle().getString("TMiniMarketFunctions.Blad_podczas_odczytu_dokumentu_z_bazy"), e.getMessage()); // NOI18N
        }
    }
}
