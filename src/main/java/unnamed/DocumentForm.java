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
    /** The window the form is shown in: its dialogs and messages. */
    DocumentEvent parent;
    /** The type of the form's document, by which its comment may be typed. */
    DocumentType documentType;
    /** The kind of the form's document as the editors describe it: its name starts the title. */
    DocumentData rowUpdater;
    /** The document that the form shows. */
    DocumentView document;
    /** The comments that the document's comment may be chosen from. */
    TextList commentOptions = new TextListImpl();
    /** The document's comment: chosen from commentOptions or typed. */
    final CommentField commentField = new CommentField();
    /** The barcode reader's entry; Enter refreshes the form and empties it. */
    final EditField barcodeInput = new EditField(new javax.swing.JTextField(20));
    /** The add and remove buttons of the list of items on the document and of the other items. */
    final ListButtons activeControls = new ListButtons();
    final ListButtons inactiveControls = new ListButtons();
    /** The items of the source document that may go onto the document. */
    final DocumentItemModel itemModel = new DocumentItemModel(this);

    /** The document's rows as the form's table shows them; refresh reads them again. */
    final RowSummary summary = new RowSummary();
    /** The table of the document's rows. */
    final DocumentTablePanel table = new DocumentTablePanel(summary, new javax.swing.table.DefaultTableModel());

    /** The rows of the form's document: the number, the columns that they can be sorted by and their values. */
    class RowSummary extends javax.swing.table.AbstractTableModel {

        private ColumnType[] getColumns() {
            return document == null ? new ColumnType[0] : document.getAvailableColumns();
        }

        void refresh() {
            fireTableStructureChanged();
        }

        @Override
        public int getRowCount() {
            return document == null ? 0 : document.getItems().size();
        }

        @Override
        public int getColumnCount() {
            return getColumns().length + 1;
        }

        @Override
        public String getColumnName(int column) {
            return ColumnChooser.getTitle(column == 0 ? ColumnType.LP : getColumns()[column - 1]);
        }

        @Override
        public Object getValueAt(int row, int column) {
            return column == 0 ? String.valueOf(row + 1) : String.valueOf(document.getItems().get(row).getColumnValue(getColumns()[column - 1]));
        }
    }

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

    /** The field of the document's comment; what it holds is the document's comment. */
    class CommentField extends javax.swing.JTextField {

        /** Takes the comment at the index of commentOptions; an index out of them changes nothing. */
        void setCommentIndex(int index) {
            if (index >= 0 && index < commentOptions.size()) {
                setComment(commentOptions.get(index));
            }
        }

        void setComment(String comment) {
            setText(comment);
            if (document != null) {
                document.setComment(comment);
            }
        }

        String getComment() {
            return getText();
        }
    }

    /** The document that the form shows. */
    DocumentView getModel() {
        return document;
    }

    DocumentView getDocument() {
        return document;
    }

    /** The rows of the form's document. */
    DocumentView.Rows getItems() {
        return document.getItems();
    }

    /** Shows the title on the window that holds the form. */
    void setDocumentTitle(String title) {
        java.awt.Window window = javax.swing.SwingUtilities.getWindowAncestor(this);
        if (window instanceof java.awt.Frame) {
            ((java.awt.Frame) window).setTitle(title);
        } else if (window instanceof java.awt.Dialog) {
            ((java.awt.Dialog) window).setTitle(title);
        }
    }

    /** Reads the document again and shows it. */
    abstract void refresh();

    /** Carries out the form's processing of its document. */
    abstract void process() throws DocumentException, DocumentException2;
}
