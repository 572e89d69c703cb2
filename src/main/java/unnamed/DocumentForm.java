package unnamed;

import javax.swing.JPanel;

/**
 * Form of a document: its number field, item table and actions. Each kind of document form says
 * how it refreshes its view and how it processes its document.
 */
public abstract class DocumentForm extends JPanel {

    /** The panel of the form's item lists. */
    JPanel panel = new JPanel();
    /** Whether the document may be changed. */
    boolean editable;
    /** The index of the comment picked for the document, -1 for none. */
    int selectedCommentIndex = -1;
    /** The barcode reader's entry; Enter refreshes the form and empties it. */
    final EditField barcodeInput = new EditField(new javax.swing.JTextField(20));
    /** The add and remove buttons of the list of items on the document and of the other items. */
    final ListButtons activeControls = new ListButtons();
    final ListButtons inactiveControls = new ListButtons();

    /** The add and remove buttons of one of the form's item lists. */
    static class ListButtons {
        private final javax.swing.JButton addButton = new javax.swing.JButton("+");
        private final javax.swing.JButton removeButton = new javax.swing.JButton("-");

        javax.swing.JButton getAddButton() {
            return addButton;
        }

        javax.swing.JButton getRemoveButton() {
            return removeButton;
        }
    }

    /** Reads the document again and shows it. */
    abstract void refresh();

    /** Carries out the form's processing of its document. */
    abstract void process() throws DocumentException, DocumentException2;
}
