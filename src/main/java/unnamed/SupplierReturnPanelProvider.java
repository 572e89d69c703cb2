package unnamed;

import javax.swing.JPanel;

/**
 * The comment panel of the return to a supplier. The comment is given through its own action, so
 * the panel stays read-only in both modes.
 */
class SupplierReturnPanelProvider implements PanelProvider {

    final SupplierReturnEditor editor;

    SupplierReturnPanelProvider(SupplierReturnEditor editor) {
        this.editor = editor;
    }

    @Override
    public JPanel getPanel() {
        return editor.topPanel;
    }

    @Override
    public void setEditable(boolean editable) {
    }
}
