package unnamed;

import javax.swing.JTextField;

/**
 * Same as DocumentNumberButtonListener, under the name that its callers use.
 */
class SourceNumberAction extends DocumentNumberButtonListener {

    SourceNumberAction(DeliveryVisualEditor owner, JTextField field) {
        super(owner, field);
    }
}
