/*
 * Reads a weight from the scale and logs it to the audit log. It then checks that the weight is
 * not zero, not negative and not above the configured maximum, and sets it as the quantity of the
 * selected row, marking the row modified. Scale and document errors are shown in dialogs.
 */
package unnamed;

/**
 * Obsługa wprowadzania produktów z wagi
 *
 */

class WeightEntryAction implements ActionHandler3 {

	final WasteDocumentEditor edytor;

	WeightEntryAction(WasteDocumentEditor e) {
		edytor = e;
	}

	@Override
	public void performAction(DocumentEvent de) {

		DocumentRow d;

		try {

			/* Pobieramy kwotę z okna wagi */
			Amount amount = pl.com.galnolix.pcpos7.application.main.MainApplication.getScale().readWeight();

			AuditLog.instance.log(LogCategory.SCALE, ValidationField.WEIGHT, amount.format("0.00"));
			
			/* Kontrola kwoty */
			if (amount.isZero())
				throw new NumberFormatException(Translations.getBundle().getString("ADeliveryVisualEditor.Ilosc_nie_moze_byc_zerowa"));

			// The range checks throw NumberFormatException, which neither catch below covers, so
			// those failures propagate to the caller.
			if (amount.isNegative())
				throw new NumberFormatException(Translations.getBundle().getString("ADeliveryVisualEditor.Ilosc_nie_moze_byc_ujemna"));

			// Only a value greater than the maximum fails; for example, with a maximum of 50, the
			// value 50 is accepted and 50.01 is rejected.
			if (amount.compareTo(Amounts.of(Settings.getDisplayConfig().getReceiptMaxQuantityInputValue())) > 0)
				throw new NumberFormatException(Translations.getBundle().getString("ADeliveryVisualEditor.Zbyt_duza_ilosc_towaru"));
			
			// The row is looked up by the table's current selection index.
			d = edytor.getData().getItems().getRowChecked(edytor.tablePanel.getTable().getSelectedRow());
			d.setQuantity(amount);
			d.setModified(true);

			// Validate and repaint make the table show the new quantity.
			edytor.tablePanel.validate();
			edytor.tablePanel.repaint();

		} catch (ServerException ex) {
			// A COMMUNICATION_ERROR goes to dialogs.a with only the message; every other server
			// error goes to showError with the exception.
			if (ex.getType() == ErrorType.COMMUNICATION_ERROR)
				edytor.dialogs.a("", ex.getMessage());
			else
				edytor.dialogs.showError("", ex.getMessage(), ex);
		} catch (DocumentException de2) {
			edytor.dialogs.showError("", de2.getMessage(), de2);
			de2.printStackTrace();
		}
	}
	@Override public void perform(DocumentEvent de) { performAction(de); }
}
