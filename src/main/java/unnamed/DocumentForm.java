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

    /** Reads the document again and shows it. */
    abstract void refresh();

    /** Carries out the form's processing of its document. */
    abstract void process() throws DocumentException, DocumentException2;
}
