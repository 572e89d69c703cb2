package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import pl.com.galnolix.keyboard.KeyShortcut;
import pl.com.galnolix.pos72db.DateRangeType;

/**
 * A date filter of a record list: the document lists' period window sets the filter's period; the
 * button shows it and the list reads its records anew.
 */
class DateFilterAction implements ActionListener {

    final RecordListPanel panel;
    final ReportNode node;
    final KeyShortcut key;

    DateFilterAction(RecordListPanel panel, ReportNode node, KeyShortcut key) {
        this.panel = panel;
        this.node = node;
        this.key = key;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        DateFilter current = node.getDate();
        DateRangeFilter range = new DateRangeFilter(null);
        range.setRangeType(DateRangeType.values()[indexOf(current.getRangeMode())]);
        range.setFromDate(current.getFrom());
        range.setToDate(current.getTo());
        if (current.getRangeMode() == DateRangeMode.DAYS_BACK) {
            range.setLastDays(-current.getDaysBack());
        }
        DateRangeDialog dialog = new DateRangeDialog(null, range, null, null, null, panel.dialogFactory);
        panel.dialogFactory.showDialog(dialog, true);
        if (!dialog.isConfirmed()) {
            return;
        }
        DateRangeMode mode = MODES[range.getRangeType().ordinal()];
        DateFilter filter = new DateFilter(mode, range.getFromDate(), range.getToDate(),
                range.getLastDays() == null ? 0 : -range.getLastDays());
        node.setDate(filter);
        FilterButton button = panel.filterButtons.get(key.getCode());
        if (button != null) {
            panel.applyDateLabel(filter, button);
        }
        panel.recordTableModel.load();
    }

    /** The list's modes in the order of the period window's: All, Today, Beetwen, LastDay, FromDate. */
    static final DateRangeMode[] MODES = { DateRangeMode.ALL, DateRangeMode.TODAY, DateRangeMode.BEGIN_AND_END,
            DateRangeMode.DAYS_BACK, DateRangeMode.START_DAY };

    static int indexOf(DateRangeMode mode) {
        for (int i = 0; i < MODES.length; ++i) {
            if (MODES[i] == mode) {
                return i;
            }
        }
        return 1;
    }
}
