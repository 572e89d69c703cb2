package unnamed;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * A change of an external order's issue date marks the order changed and tells the editor the
 * new date.
 */
class IssueDateChangeListener implements ChangeListener {

    final ExternalDeliveryEditor2 editor;

    IssueDateChangeListener(ExternalDeliveryEditor2 editor) {
        this.editor = editor;
    }

    @Override
    public void stateChanged(ChangeEvent event) {
        editor.modified = true;
        editor.onDateChanged(editor.issueDatePicker.getDate());
    }
}
