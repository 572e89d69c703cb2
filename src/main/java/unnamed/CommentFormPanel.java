package unnamed;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SpringLayout;

/**
 * The comment row of a document editor: a label and the field that shows the document's comment
 * (the reason of a loss). It prints nothing of its own.
 */
class CommentFormPanel implements DocumentPanel {

    private final String title;
    private final DocumentView document;
    private final JPanel panel = new JPanel(new SpringLayout());
    private final JTextField field = new JTextField(40);

    CommentFormPanel(String title, String label, InputRegistry registry, DocumentView document) {
        this.title = title;
        this.document = document;
        panel.add(new JLabel(label));
        panel.add(field);
        SpringLayoutUtils.makeCompactGrid(panel, 1, 2, 5, 5, 5, 5);
        registry.register(field);
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public ActionHandler3 getPrintFormat() {
        return null;
    }

    @Override
    public JPanel getPanel() {
        return panel;
    }

    /** The comment can be typed into the field only while the panel is enabled. */
    @Override
    public void setPanelEnabled(boolean enabled) {
        field.setEditable(enabled);
    }

    /** Shows the document's comment. */
    @Override
    public void refresh() {
        field.setText(document.getComment());
    }

    /** The document takes the comment of the field. */
    @Override
    public void apply() {
        document.setComment(field.getText());
    }

    @Override
    public void clear() {
        field.setText("");
    }

    @Override
    public void setRowIndex(int rowIndex) {
    }

    @Override
    public Component getEditorComponent() {
        return field;
    }
}
