/*
 * A document list for stock movement documents. Opening a row reads its DocId, loads the full
 * record and builds a view with DocumentLoader.load using the FORMULA kind. It then adds a service
 * view built with the texts loaded for PRZESUNIECIE_TOAWRU_PRZECENIONEGO. The window's last row is
 * selected afterwards, and any exception is printed and shown in the window.
 */
package unnamed;

import pl.com.galnolix.pcpos7.application.main.AppContext;

class StockMovementDocList extends DocumentListBase {

    final DocumentEvent window;

    public StockMovementDocList(final DocumentListView model, final DocumentEvent window) {
        super(model);
        this.window = window;
    }

    @Override
    public String getSubtitle() {
        return Messages.getBundle().getString("TMiniMarketFunctions.Wybierz"); // NOI18N
    }

    @Override
    public String getTitle() {
        return Messages.getBundle().getString("TMiniMarketFunctions.Wybierz_dokument_przesuniecia_towaru"); // NOI18N
    }

    @Override
    public String getListTitle() {
        return "Lista dokumentów: przesunięcia towaru";
    }

    @Override
    public void openRow(final int row) {
        try {
            //-Komenda odczytu
            DocumentView documentView;
            DocumentTypeConfig dtf;

            ItemKey docKey = model.getKey(row, "DocId");
            DataRecord r = AppContext.getDataProvider().loadRecord(docKey, null);

            // The record is loaded with the FORMULA kind, as in the recipe list, while the texts
            // below are loaded for a different kind.
            documentView = DocumentLoader.load(
                    r,
                    AppContext.getDataProvider(),
                    AppContext.getTaxRates(),
                    AppContext.getUnits(),
                    DocumentKind.FORMULA);
            // dtf supplies both the text values and their enabled flags to the service view, so it
            // has to be loaded before the view is created.
            dtf = MiniMarketActions.loadDocumentTexts(DocumentKind.PRZESUNIECIE_TOAWRU_PRZECENIONEGO);

            window.addDocumentView(
                    DocumentViewFactory.createServiceView(window, documentView, false, AppContext.getAuthorization(), dtf.values, dtf.enabled),
                    true);
            // The guard keeps selectRow from receiving -1 when the window is empty.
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
