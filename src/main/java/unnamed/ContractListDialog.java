package unnamed;

import pl.com.galnolix.pcpos7.application.main.AppContext;

/**
 * The picker of the contracts (documents of type 1011) of the database; a chosen contract is
 * loaded and opened through MiniMarketActions.openDocument.
 */
class ContractListDialog implements RowEditor {

	private final DataProvider database;
	private EditorPanel contracts;

	ContractListDialog(DataProvider database) {
		this.database = database;
	}

	/** Reads the contracts of the database. */
	void loadContracts() throws AppException {
		try {
			contracts = database.listDocuments(1011);
		} catch (DocumentException e) {
			throw new AppException(e);
		}
	}

	@Override
	public EditorPanel getRowEditor() {
		return contracts;
	}

	@Override
	public String getSubtitle() {
		return Messages.getBundle().getString("TMiniMarketFunctions.Wybierz");
	}

	@Override
	public String getTitle() {
		return Messages.getBundle().getString("TMiniMarketFunctions.Lista_kontraktow");
	}

	@Override
	public void setRowIndex(int selectedRow) {
		try {
			ItemKey docId = contracts.getRow(selectedRow).getKey();
			StructValue docRec = AppContext.getDatabase().loadRecord(docId, null);
			MiniMarketActions.openDocument(docRec, Settings.getDesktop(), false);
		} catch (Exception e) {
			e.printStackTrace();
			Settings.getDesktop().showError(Messages.getBundle().getString("TMiniMarketFunctions.Blad_podczas_odczytu_dokumentu_z_bazy"), e.getMessage());
		}
	}
}
