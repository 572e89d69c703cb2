/*
 * Cancel handler for the matrix-printer panel: it puts back the field values saved by the last
 * captureFields call, discarding edits since then, and then closes the panel's host.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CancelListener2 implements ActionListener {

   final ConfigOwner parentWindow;
   final MatrixPrinterConfigPanel panel;

   CancelListener2( MatrixPrinterConfigPanel configPanel, ConfigOwner owner ) {

      panel = configPanel;
      parentWindow = owner;
   }

   @Override
   public void actionPerformed( ActionEvent ae ) {
      try {
         panel.restoreFields();
         panel.close( true );
      }
      catch ( DocumentListException e ) {
         e.printStackTrace();
      }
   }

}
