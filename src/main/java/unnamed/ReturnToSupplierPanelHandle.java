/*
 * Panel provider for the supplier return editor. getPanel returns mainPanel, and setEditable
 * switches the header controls together: the supplier button and field, both date spinner buttons,
 * and the delivery document field and button.
 */
package unnamed;

import javax.swing.JPanel;

class ReturnToSupplierPanelHandle implements PanelProvider {

    final SupplierReturnEditor editor;

    ReturnToSupplierPanelHandle(SupplierReturnEditor editor) {
        this.editor = editor;
    }

    @Override
    public JPanel getPanel() {
        return editor.mainPanel;
    }

    @Override
    public void setEditable(boolean editable) {
        editor.supplierButton.setEnabled(editable);
        editor.dateSpinner.getIncrementButton().setEnabled(editable);
        editor.dateSpinner.getDecrementButton().setEnabled(editable);
        editor.supplierField.setEditable(editable);
        // Taking focusability away as well keeps a read-only supplier field out of focus
        // traversal.
        editor.supplierField.setFocusable(editable);
        editor.deliveryDocField.setEnabled(editable);
        editor.deliveryDocButton.setEnabled(editable);
    }

    }
