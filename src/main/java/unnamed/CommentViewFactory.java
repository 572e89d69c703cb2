package unnamed;

import javax.swing.JPanel;

/**
 * The comment row of the internal delivery editor; the comment is only shown there.
 */
class CommentViewFactory implements PanelProvider {

    final InternalDeliveryEditor editor;

    CommentViewFactory(InternalDeliveryEditor editor) {
        this.editor = editor;
    }

    @Override
    public JPanel getPanel() {
        return editor.commentPanel;
    }

    @Override
    public void setEditable(boolean editable) {
        editor.commentField.setText(editor.getDocument().getComment());
    }
}
