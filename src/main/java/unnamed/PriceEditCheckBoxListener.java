package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Switching the price editing of an external order ends the cell being edited, so that the next
 * edit asks the rows again which of their prices take input.
 */
class PriceEditCheckBoxListener implements ActionListener {

    final ExternalDeliveryEditor2 editor;

    PriceEditCheckBoxListener(ExternalDeliveryEditor2 editor) {
        this.editor = editor;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        editor.finishEditing();
        editor.tablePanel.getTable().repaint();
    }
}
