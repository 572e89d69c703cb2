/*
 * Code-input handler owned by ReclamationListView. A submitted code is looked up as a document
 * record, and a match is passed to the owner's processReclamation. A code with no match, or a read
 * error, shows an error on the owner's view and returns false.
 */
package unnamed;

import pl.com.galnolix.pcpos7.application.main.AppContext;

class DocumentNumberInput implements CodeInputHandler {

	ReclamationListView owner;
	/**
	 * Starts false and is read by promptDocumentNumber after the dialog closes.
	 */
	boolean found;

	DocumentNumberInput(ReclamationListView owner) {
		this.owner = owner;
		this.found = false;
	}

	@Override
	public boolean submitCode(String code) {
		try {
			DataProvider dp = AppContext.getDatabase();
			DataRecord docRec = dp.findRecordByCode(code);
			// When no record matches, the same message is used as both title and text.
			if (docRec == null) {
				owner.view.showError(Messages.getBundle().getString("TMiniMarketFunctions.Nie_znaleziono_dokumentu_o_podanym_kodzie"),
						Messages.getBundle().getString("TMiniMarketFunctions.Nie_znaleziono_dokumentu_o_podanym_kodzie"));
				return false;
			}
			owner.processReclamation(docRec);
			return true;
		} catch (DocumentException e) {
			e.printStackTrace();
			owner.view.showError(Messages.getBundle().getString("TMiniMarketFunctions.Blad_podczas_odczytu_dokumentu_z_bazy"), e.getMessage());
			return false;
		}
	}

	@Override
	public boolean acceptInput(String value, Amount value2, PosService service) {
		return false;
	}
}
