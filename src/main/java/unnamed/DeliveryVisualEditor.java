package unnamed;

import java.sql.Connection;

import javax.swing.JPanel;

import pl.com.galnolix.pcpos7.application.main.AppContext;

/**
 * Editor host of a stock document: the window it lives in, the document kind, the document with
 * its rows, and the saving of the document. The editors of each document kind extend it.
 */
public abstract class DeliveryVisualEditor extends JPanel {

    final DocumentEvent window;
    final DocumentData documentData;
    final DocumentParams params;
    final DocumentView document;
    final DocumentState viewState;
    final DocumentOptions options;
    final ActionBar actionBar;
    final ButtonBar buttonBar;
    final String[] texts;
    boolean editable;
    boolean showMenu;
    /** Errors are shown to the user through it. */
    ErrorReporter messages = Settings.getContext();

    protected DeliveryVisualEditor(DocumentEvent window, DocumentData documentData, DocumentParams params, DocumentView document,
            boolean editable, ActionBar actionBar, DocumentState state, boolean valued, boolean stockMoving, boolean withLots,
            ButtonBar buttonBar, String[] texts, boolean showMenu, DocumentOptions options, boolean option) {
        this.window = window;
        this.documentData = documentData;
        this.params = params;
        this.document = document;
        this.viewState = state == null ? new DocumentState() : state;
        this.options = options;
        this.actionBar = actionBar;
        this.buttonBar = buttonBar;
        this.texts = texts;
        this.editable = editable;
        this.showMenu = showMenu;
    }

    /** The edited document. */
    DocumentView getDocument() {
        return document;
    }

    public DocumentView getData() {
        return document;
    }

    public boolean isEditable() {
        return editable;
    }

    /** The price that a row takes for the entered value; the value itself unless a kind says otherwise. */
    protected Amount recalculate(DocumentRow row, Amount value) throws DocumentException {
        return value;
    }

    /** Ends the editing of a cell of the editor's tables, keeping the entered value. */
    void finishEditing() {
        finishEditing(this);
    }

    private static void finishEditing(java.awt.Container container) {
        for (java.awt.Component component : container.getComponents()) {
            if (component instanceof javax.swing.JTable && ((javax.swing.JTable) component).isEditing()) {
                ((javax.swing.JTable) component).getCellEditor().stopCellEditing();
            } else if (component instanceof java.awt.Container) {
                finishEditing((java.awt.Container) component);
            }
        }
    }

    /** Enables or disables the editor and its components. */
    void setActive(boolean active) {
        setActive(this, active);
    }

    private static void setActive(java.awt.Container container, boolean active) {
        container.setEnabled(active);
        for (java.awt.Component component : container.getComponents()) {
            if (component instanceof java.awt.Container) {
                setActive((java.awt.Container) component, active);
            } else {
                component.setEnabled(active);
            }
        }
    }

    /** Takes over the changes of the view: with save, an editable document is written to the database. */
    void synchronize(boolean save) throws DocumentListException {
        if (save && editable) {
            try {
                saveDocument();
            } catch (DocumentException e) {
                throw new DocumentListException(e.getLocalizedMessage(), e);
            }
        }
    }

    /** Saves the document with its rows to the program's database. */
    protected void saveDocument() throws DocumentException {
        saveDocument(AppContext.getConnection());
    }

    void saveDocument(Connection connection) throws DocumentException {
        DocumentLoader.save(connection, document);
    }
}
