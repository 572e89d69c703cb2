/*
 * Accepts the recipient order being edited. It first refuses an issue date that falls before the
 * end of the closed period. It then runs an AcceptTask on its own thread while the progress window
 * blocks on the shared CompletionCallback. A DocumentException stored by the task is rethrown
 * here, so failures from the thread and from waiting end in the same error dialog. Success shows a
 * confirmation and leaves edit mode.
 */
package unnamed;

class AcceptAction implements ActionHandler3 {
	final RecipientOrderEditor owner;

	AcceptAction(RecipientOrderEditor owner) {
		this.owner = owner;
	}

	@Override
	public void perform(DocumentEvent evt) {
		// compareTo below zero means strictly earlier, so an issue date equal to the period end
		// passes.
		if (owner.getDocument().getIssueDate().compareTo(owner.getClosedPeriodEnd()) < 0) {
			owner.windowManager.showWarning(Translations.getBundle().getString("ADeliveryVisualEditor.Zla_data_wystawienia"),
					Translations.getBundle().getString(
							"ADeliveryVisualEditor.Data_wystawienia_nie_moze_byc_wczesniejsza_od_konca_okresu_zamknietego"));
			return;
		}

		try {
			CompletionCallback acceptance = owner.windowManager.showProgress(
					Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Akceptacja_dokumentu"), 0, true, true, true, true);

			// the acceptance runs in the background while the progress window waits for it
			AcceptTask job = new AcceptTask(this, acceptance);

			new Thread(job).start();


			try {
				// Returns once AcceptTask calls complete on the callback; the task does that
				// whether or not acceptance failed.
				acceptance.await();
			} catch (ProgressException e) {
				e.printStackTrace();
				throw new DocumentException("Błąd podczas akceptacji dokumentu", e);
			}

			if (job.getError() != null) {
				throw job.getError();
			}


			owner.windowManager.showInfo(Translations.getBundle().getString(
					"TVEDeliveryDocumentsFactory.Akceptacja_dokumentu"), Translations.getBundle().getString(
					"TVEInventory.Dokument_zostal_zaakceptowany"));

			// Reached only after a successful acceptance; on any DocumentException the editor
			// stays in its current mode.
			owner.setEditMode(false);
		} catch (DocumentException e) {
			e.printStackTrace();
			owner.windowManager.showError("Błąd podczas akceptacji zamówienia od odbiorcy",
					"Nie udało się zatwierdzić dokumentu zamówienia od odbiorcy", e);
		}
	}
}
