/*
 * A document list for recipe documents. Opening a row reads its DocId key, fetches the formula
 * directly through the data provider and loads it as a FormulaView with the FORMULA kind. It then
 * adds the view to the window through createInvoiceView and selects the last row. The title and
 * subtitle come from the bundle and the list title is fixed. Exceptions while loading are printed
 * and shown in the window.
 */
package unnamed;

import pl.com.galnolix.pcpos7.application.main.AppContext;

class RecipeDocList extends DocumentListBase {

    final DocumentEvent window;

    public RecipeDocList(final DocumentListView model, final DocumentEvent window) {
        super(model);
        this.window = window;
    }

    @Override
    public String getSubtitle() {
        return Messages.getBundle().getString("TMiniMarketFunctions.Wybierz"); // NOI18N
    }

    @Override
    public String getTitle() {
        return Messages.getBundle().getString("TMiniMarketFunctions.Wybierz_dokument_formuly"); // NOI18N
    }

    @Override
    public String getListTitle() {
        return "Lista dokumentów: receptury";
    }

    @Override
    public void openRow(final int row) {
        try {
            //-Komenda odczytu
            FormulaView documentView;

            ItemKey docKey = model.getKey(row, "DocId");

            // The formula is fetched by key with loadFormula rather than loadRecord, so no generic
            // record is read for recipes.
            documentView = DocumentLoader.loadFormula(
                    AppContext.getDataProvider().loadFormula(docKey),
                    AppContext.getDataProvider(),
                    AppContext.getTaxRates(),
                    AppContext.getUnits(),
                    DocumentKind.FORMULA);
            // The view receives a null first argument, two false flags and an empty String array;
            // no document texts are loaded here.
            window.addDocumentView(
                    DocumentViewFactory.createInvoiceView(null, window, documentView, false, AppContext.getAuthorization(), new String[0], false),
                    true);
            // Selecting getRowCount() - 1 picks the last row, and the guard avoids -1 on an empty
            // window.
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
