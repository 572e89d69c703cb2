package unnamed;

import javax.swing.JTextField;

/**
 * Same as DocumentNumberButtonListener, under the name that its callers use.
 */
class DocumentNumberButtonAction extends DocumentNumberButtonListener {

    DocumentNumberButtonAction(DeliveryVisualEditor owner, JTextField field) {
        super(owner, field);
    }
}
