package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;
import java.sql.Connection;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import pl.com.galnolix.pcpos7.application.main.AppContext;

/**
 * Editor host of a stock document: the window it lives in, the document kind, the document with
 * its rows, and the saving of the document. The editors of each document kind extend it.
 */
public abstract class DeliveryVisualEditor extends JPanel implements ConfigPanel {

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
    /** The window the editor is shown in, once built. */
    private PanelHost host;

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

    /** A text field of the editor's header, the given number of columns wide. */
    JTextField createTextField(int columns) {
        return new JTextField(columns);
    }

    JTextField c(int columns) {
        return createTextField(columns);
    }

    /** A text area of the editor's header whose lines wrap at word ends. */
    JTextArea createTextArea() {
        JTextArea area = new JTextArea();
        area.setLineWrap(true);
        area.setWrapStyleWord(true);
        return area;
    }

    JLabel createLabel(String text) {
        return new JLabel(text);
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

    /** Fills the window with the editor; its title is the document's number. */
    @Override
    public void build(PanelHost host) {
        this.host = host;
        host.getContentPane().setLayout(new BorderLayout());
        host.getContentPane().add(this, BorderLayout.CENTER);
        host.setTitle(document.getNumber() == null ? "" : document.getNumber());
    }

    /** Closes the window; accepted takes over the changes of an editable document first. */
    @Override
    public void close(boolean accepted) throws DocumentListException {
        if (accepted) {
            synchronize(true);
        }
        if (host != null) {
            host.close();
        }
        host = null;
    }

    @Override
    public void activate() {
    }

    @Override
    public void deactivate() {
    }

    @Override
    public void onActivated(boolean active) {
    }

    @Override
    public Component getComponent() {
        return this;
    }

    /** The component that gets the focus first; the editors name their own. */
    @Override
    public Component getFocusComponent() {
        return null;
    }

    @Override
    public boolean isResizable() {
        return true;
    }

    @Override
    public boolean isModal() {
        return false;
    }

    @Override
    public boolean isClosable() {
        return true;
    }
}
