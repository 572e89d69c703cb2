/*
 * Opens a date range dialog for a document list. On confirmation it applies the new range, cashier
 * and date filters and reloads the list. The day and week navigation buttons are enabled only for
 * the Today range.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RangeFilterListener implements ActionListener {
	final DocumentListPanel owner;
	RangeFilterListener(DocumentListPanel owner) {
		this.owner = owner;
	}
	@Override
	public void actionPerformed(ActionEvent action) {
		DateRangeDialog dialog;
		// The dialog edits a copy, so cancelling leaves owner.dateRange untouched.
		DateRangeFilter rangeFilter = owner.dateRange.copy();
		// The multi-type filter grid, which holds them itself, or issue mode leave the cashier and
		// recipient filters out of the dialog.
		if (owner.multiMode || owner.issueMode) {
			dialog = new DateRangeDialog(owner.valueStore, rangeFilter, null, null, owner.tableStyle, owner.owner);
		} else {
			dialog = new DateRangeDialog(owner.valueStore, rangeFilter, owner.cashierFilter, owner.recipientLookup, owner.tableStyle, owner.owner);
		}
		owner.owner.showDialog(dialog, true);
		if (dialog.isConfirmed()) {
			owner.dateRange = rangeFilter.copy();
			// The cashier id is taken only from an active cashier filter; otherwise the previous
			// id stays.
			if (owner.cashierFilter != null && owner.cashierFilter.isActive()) {
				owner.documentFilter.cashierId = owner.cashierFilter.getSelected().getId();
			}

			if (owner.recipientLookup != null) {
				owner.dateFilter = owner.recipientLookup.datePicker.getValue();
			}

			if (owner.dateRange != null) {
				owner.loadData();
				if (owner.dateRange.getRangeType() == pl.com.galnolix.pos72db.DateRangeType.Today) {
					setNavigationEnabled(true);
				} else {
					setNavigationEnabled(false);
				}
			}
		}
	}
	/**
	 * Each navigation button may be absent, so every one is null-checked.
	 */
	private void setNavigationEnabled(boolean enabled) {
		if (owner.prevDayButton != null) {
			owner.prevDayButton.setEnabled(enabled);
		}
		if (owner.nextDayButton != null) {
			owner.nextDayButton.setEnabled(enabled);
		}
		if (owner.prevWeekButton != null) {
			owner.prevWeekButton.setEnabled(enabled);
		}
		if (owner.nextWeekButton != null) {
			owner.nextWeekButton.setEnabled(enabled);
		}
	}
}
