/*
 * Supplies the status choice for a reclamation. getOptions lists the names of the statuses that
 * the owner's status service offers for the current status. applyStatusChange maps the chosen
 * option index to a new status number, selects it and unlocks the field that goes with it. Free
 * text is never accepted, and no text, hint or default index is given.
 */
package unnamed;

class ReclamationStatusChooser implements RegisterChoiceModel {
	private final ReclamationDialog owner;

	ReclamationStatusChooser(final ReclamationDialog owner) {
		this.owner = owner;
	}

	@Override
	public String getText() {
		return null;
	}

	@Override
	public String getHint() {
		return null;
	}

	@Override
	public Integer getDefaultIndex() {
		return null;
	}

	@Override
	public boolean isValidEntry(final String input, final int owneroption) {
		return false;
	}
	@Override public boolean acceptInput(final String input, final int owneroption) { return isValidEntry(input, owneroption); }

	@Override
	public boolean allowsCustomValue() {
		return false;
	}
	@Override public boolean isAllowed() { return allowsCustomValue(); }

	@Override
	public String[] getOptions() {
		ReclamationStatus[] statuses = owner.statusManager.getStatusService().getStatuses(owner.status);
		String[] names = new String[statuses.length];
		for (int i = 0; i < statuses.length; i++)
			names[i] = statuses[i].getName();
		return names;
	}
	@Override public String[] getItems() { return getOptions(); }

	@Override
	public String getTitle() {
		return Translations.getBundle().getString("TVEReclamation.Wybierz_status_reklamacji"); //$NON-NLS-1$
	}

	@Override
	public boolean applyStatusChange(final int owneroption) {
		// When the owner is not locked, the user must confirm, and answering NO leaves everything
		// unchanged; a locked owner skips the question.
		if (!owner.isLocked() && owner.dialogs.ask(
				Translations.getBundle().getString("TVEReclamation.Zmiana_statusu_dokumentu"), //$NON-NLS-1$
				Translations.getBundle().getString("TVEReclamation.Czy_jestes_pewny_ze_chcesz_zmienic_status_dokumentu")) == Answer.NO) { //$NON-NLS-1$
			return true;
		}

		try {
			int newstatus = -1;
			// From status 0, option 1 gives status 2; from status 1 or 2, option 0 gives status 3.
			// Any other current status keeps -1, so nothing is selected.
			switch (owner.status) {
				case 0:
					newstatus = owneroption + 1;

					owner.realizationField.setActive(true);
					owner.realizationField.getComponent().setFocusable(true);
					break;

				case 1:
				case 2:
					owner.statusChanged = true;
					newstatus = owneroption + 3;

					owner.decisionField.setActive(true);
					owner.decisionField.getComponent().setFocusable(true);
					break;
			}

			if (newstatus != -1)
				owner.statusManager.getStatusService().select(newstatus);

		} catch (final Exception x) {
			x.printStackTrace();
			owner.dialogs.showError(Translations.getBundle().getString("TVEReclamation.Blad_podczas_zamiany_statusu_dokumentu"), //$NON-NLS-1$
					Translations.getBundle().getString("TVEReclamation.Blad_podczas_zamiany_statusu_dokumentu") + x.getLocalizedMessage()); //$NON-NLS-1$
		}

		// Every path, including errors, returns true.
		return true;
	}
	@Override public boolean select(final int owneroption) { return applyStatusChange(owneroption); }
}
