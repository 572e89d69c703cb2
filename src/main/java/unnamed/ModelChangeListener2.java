package unnamed;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

/**
 * The records of a record list changed: the cells get their colours, the remembered record is
 * selected again, the summary row is counted anew, and the note shows when fewer records are read
 * than the filters match.
 */
class ModelChangeListener2 implements TableModelListener {

    final RecordListPanel panel;

    ModelChangeListener2(RecordListPanel panel) {
        this.panel = panel;
    }

    @Override
    public void tableChanged(TableModelEvent e) {
        this.panel.updateRenderers();
        this.panel.restoreSelection();
        this.panel.refreshResults();
        if (this.panel.recordTableModel.isTruncated()) {
            this.panel.showInfoPanel();
        } else {
            this.panel.hideInfoPanel();
        }
    }
}
