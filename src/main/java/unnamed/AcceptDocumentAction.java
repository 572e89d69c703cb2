/*
 * Accepts a waste document. It first refuses an issue date earlier than the closed period's end.
 * It then runs the acceptance on a separate thread behind a progress dialog and waits for it to
 * finish. On success it reports to the user, marks the editor accepted and switches editing off. A
 * DocumentException from the wait or from the task ends in an error dialog instead.
 */
package unnamed;

/**
 * Obsługa akceptacji dokumentu
 */
class AcceptDocumentAction implements ActionHandler3 {
	final WasteDocumentEditor edytor;

	AcceptDocumentAction(WasteDocumentEditor le) {
		edytor = le;
	}

	@Override
	public void performAction(DocumentEvent de) {

		// compareTo below zero means strictly earlier, so an issue date equal to the closed
		// period's end is allowed through.
		if (edytor.getData().getIssueDate().compareTo(edytor.getClosedPeriodEnd()) < 0) {
			edytor.dialogs.showWarning(Translations.getBundle().getString("ADeliveryVisualEditor.Zla_data_wystawienia"), Translations.getBundle().getString(
					"ADeliveryVisualEditor.Data_wystawienia_nie_moze_byc_wczesniejsza_od_konca_okresu_zamknietego"));
			return;
		}

		try {

			CompletionCallback callback = edytor.dialogs.createProgress(Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Akceptacja_dokumentu"), 0, true, true, true, true);

			// The task runs on its own thread and reports through callback; its error is read only
			// after callback.await() returns.
			AcceptDocumentTask task = new AcceptDocumentTask(this, callback);
			(new Thread(task)).start();

			try {
				// The task's error is read only after this wait returns, so getError below sees
				// what run stored.
				callback.await();
			}

			catch (ProgressException e) {
				e.printStackTrace();
				// A failed wait is rewrapped as a DocumentException so the outer catch handles it
				// with the same error dialog as a failed accept.
				throw new DocumentException(Translations.getBundle().getString("TVEInventory.Blad_podczas_aktualizacji_stanow_towarowych"), e);
			}

			if (task.getError() != null) {
				throw task.getError();
			}

			edytor.dialogs.showInfo(Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Akceptacja_dokumentu"), Translations.getBundle().getString("TVEInventory.Dokument_zostal_zaakceptowany"));

			// accepted is set only on this success path; addButtons reads it to choose the
			// post-acceptance button set.
			edytor.accepted = true;

			edytor.switchEditing(false);

		} catch (DocumentException docex) {
			docex.printStackTrace();
			edytor.dialogs.showError("Błąd podczas akceptacji straty", "Nie udało się zatwierdzić dokumentu straty", docex);
		}

	}
	@Override public void perform(DocumentEvent de) { performAction(de); }
}
