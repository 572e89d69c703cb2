package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import pl.com.galnolix.pos72db.DatePeriod;

class RangeFilterListener implements ActionListener {
	final DocumentListPanel owner;
	RangeFilterListener(DocumentListPanel owner) {
		this.owner = owner;
	}
	@Override
	public void actionPerformed(ActionEvent action) {
		DateRangeDialog dialog;
		// The dialog edits a copy, so a cancelled dialog leaves the current filter untouched.
		DateRangeFilter rangeFilter = owner.rangeFilter.copy();
		// Locked filters or issue mode leave the cashier and recipient filters out of the dialog.
		if (owner.filtersLocked || owner.issueMode) {
			dialog = new DateRangeDialog(owner.filterSource, rangeFilter, null, null, owner.tableStyle, owner.owner);
		} else {
			dialog = new DateRangeDialog(owner.filterSource, rangeFilter, owner.cashierFilter, owner.recipientLookup, owner.tableStyle, owner.owner);
		}
		owner.owner.showDialog(dialog, true);
		if (dialog.isConfirmed()) {
			owner.rangeFilter = rangeFilter.copy();
			if (owner.cashierFilter != null && owner.cashierFilter.isActive()) {
				owner.documentFilter.cashierId = owner.cashierFilter.getSelected().getId();
			}

			if (owner.recipientLookup != null) {
				owner.dateFilter = owner.recipientLookup.datePicker.getValue();
			}

			if (owner.rangeFilter != null) {
				owner.loadData();
				// Day and page navigation are enabled only for the Today period and disabled for
				// any other.
				if (owner.rangeFilter.getPeriod() == DatePeriod.Today) {
					setNavigationEnabled(true);
				} else {
					setNavigationEnabled(false);
				}
			}
		}
	}
	/**
	 * Any of the buttons may be null; null ones are skipped.
	 */
	private void setNavigationEnabled(boolean enabled) {
		if (owner.previousDayButton != null) {
			owner.previousDayButton.setEnabled(enabled);
		}
		if (owner.nextDayButton != null) {
			owner.nextDayButton.setEnabled(enabled);
		}
		if (owner.previousButton != null) {
			owner.previousButton.setEnabled(enabled);
		}
		if (owner.nextButton != null) {
			owner.nextButton.setEnabled(enabled);
		}
	}
}
