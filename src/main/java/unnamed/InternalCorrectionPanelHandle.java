/*
 * Panel provider that hands out the correction panel's commentPanel.
 */
package unnamed;

import javax.swing.JPanel;

class InternalCorrectionPanelHandle implements PanelProvider {

    
        InternalCorrectionPanelHandle(InternalDeliveryCorrectionPanel editor) {
            this.editor = editor;
        }

        @Override
        public JPanel getPanel() {
            return editor.commentPanel;
        }

        /**
         * Does nothing, so that panel's editability never follows this call.
         */
        @Override
        public void setEditable(boolean editable) {

        }

    final InternalDeliveryCorrectionPanel editor;
    
    }
