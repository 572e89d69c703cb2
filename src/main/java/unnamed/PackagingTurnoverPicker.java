/*
 * A row editor that opens the chosen document as a contract view. Choosing a row loads its record,
 * pairs it with the current operator id and shift id, and passes both to
 * RecordListFactory.createRecord. It then loads the result with kind INACTIVE_RECEIPT. The view is
 * added to the window and the last row selected. Exceptions are shown in the window and printed.
 */
package unnamed;

import pl.com.galnolix.pcpos7.application.main.AppContext;
import pl.com.galnolix.pcpos7.application.main.MainModel;

/**
 * Edytor wiersza listy dokumentów rozliczenia opakowań zwrotnych.
 *
 */
class PackagingTurnoverPicker implements RowEditor {

    private EditorPanel documents;
    private DocumentEvent window;

    public PackagingTurnoverPicker(EditorPanel documents, DocumentEvent window) {
        this.documents = documents;
        this.window = window;
    }

    @Override
    public EditorPanel getRowEditor() {
        return documents;
    }

    @Override
    public String getSubtitle() {
        return Messages.getBundle().getString("TMiniMarketFunctions.Wybierz"); // NOI18N
    }

    @Override
    public String getTitle() {
        return Messages.getBundle().getString("TMiniMarketFunctions.Wybierz_dokument_obrotu_opakowaniami"); // NOI18N
    }

    @Override
    public void setRowIndex(int row) {
        try {
            //-Komenda odczytu
            ItemKey docKey = documents.getRow(row).getKey();
            DataRecord r = AppContext.getDataProvider().loadRecord(docKey, null);

            MainModel mainModel = AppContext.getMainModel().getMainModel();

            // This struct carries the operator id and shift id taken from the main model's status.
            // It goes together with the loaded record into RecordListFactory.createRecord, so the
            // status must be readable at the moment a row is chosen.
            StructValue p = new StructValue();
            p.setString("OperatorId", mainModel.getStatus().getOperatorId()); // NOI18N
            p.setInteger("ShiftId", mainModel.getStatus().getShiftId()); // NOI18N

            DocumentView documentView = DocumentLoader.load(
                    RecordListFactory.createRecord(r, p),
                    AppContext.getDataProvider(),
                    AppContext.getTaxRates(),
                    AppContext.getUnits(),
                    DocumentKind.INACTIVE_RECEIPT
            );

            // The contract view gets false, a null argument and true as given here. No
            // DocumentTypeConfig is loaded for this kind of document.
            window.addDocumentView(
                    DocumentViewFactory.createContractView(window, documentView, false, AppContext.getAuthorization(), null, true),
                    true);
            // The guard avoids selectRow(-1) when the window has no rows.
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
