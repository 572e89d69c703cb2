/*
 * Choice model listing the statuses reachable from the editor's current statusId and deciding
 * whether a pick is accepted. Labels and selection both index the array from
 * getNextStatuses(statusId), so both must see the same statusId. Picking a different status, once
 * the user agrees, writes it to the order and saves at once, restoring the old status if saving
 * fails. select, getItems, acceptInput, isAllowed, getHint and getText forward to their
 * counterparts.
 */
package unnamed;

import pl.com.galnolix.pcpos7.application.main.Icons;
import pl.com.galnolix.pcpos7.application.main.ActionKeys;

class OrderStatusChooser implements RegisterChoiceModel {
	final RecipientOrderEditor owner;

	OrderStatusChooser(RecipientOrderEditor owner) {
		this.owner = owner;
	}

	@Override
	public boolean isRowSelectable(int index) {
		// -1 means no row was picked.
		if (index == -1) {
			return false;
		}

		int targetState = owner.order.getStatusModel().getNextStatuses(owner.statusId)[index].getId();

		// Re-picking the current status is accepted with no question or save. With statusId -1
		// every pick falls to the final else and is refused. Example: statusId 2, next statuses
		// [2, 3], index 1 gives target 3 and leads to the question.
		if ( (owner.statusId != -1) && (owner.statusId == targetState) ) {
			return true;
		} else if ( (owner.statusId != -1) && (targetState != owner.statusId) ) {

			// A No answer still returns true: the pick is accepted, but the status is neither
			// changed nor saved.
			if (owner.windowManager.ask(Translations.getBundle().getString("TVEReclamation.Zmiana_statusu_dokumentu"),
					Translations.getBundle().getString("TVEReclamation.Czy_jestes_pewny_ze_chcesz_zmienic_status_dokumentu") + "?", ActionKeys.OK,
					"Tak i zapisz", "Nie", Icons.QUESTION) == Answer.NO) {
				return true;
			}

			// the new status is stored right away
			int previousState = owner.statusId;
			try {
				owner.order.setStatus(targetState);
				// Set only while owner.save runs and cleared in finally, whether the save succeeds
				// or throws.
				owner.savingStatus = true;
				owner.save();
			} catch (Exception e) {
				// The order goes back to its previous status and the pick is refused; the editor's
				// statusId is not changed anywhere in this method.
				owner.order.setStatus(previousState);
				e.printStackTrace();
				return false;
			} finally {
				owner.savingStatus = false;
			}

		} else {
			return false;
		}

		return true;
	}
	@Override public boolean select(int index) { return isRowSelectable(index); }

	@Override
	public String getTitle() {
		return "Wybierz status zamówienia od odbiorcy";
	}

	@Override
	public String[] getItemLabels() {
		StatusItem[] tmpArray = owner.order.getStatusModel().getNextStatuses(owner.statusId);
		String[] out = new String[tmpArray.length];
		for (int i = 0; i < tmpArray.length; i++) {
			out[i] = tmpArray[i].getName();
		}
		return out;
	}
	@Override public String[] getItems() { return getItemLabels(); }

	@Override
	public Integer getDefaultIndex() {
		return null;
	}

	@Override
	public boolean accepts(String domain, int index) {
		return false;
	}
	@Override public boolean acceptInput(String domain, int index) { return accepts(domain, index); }

	@Override
	public boolean isMultiple() {
		return false;
	}
	@Override public boolean isAllowed() { return isMultiple(); }

	@Override
	public String getSubtitle() {
		return null;
	}
	@Override public String getHint() { return getSubtitle(); }

	@Override
	public String getHelpText() {
		return null;
	}
	@Override public String getText() { return getHelpText(); }
}
