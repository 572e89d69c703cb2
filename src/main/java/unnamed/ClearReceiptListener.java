/*
 * Menu action that clears the receipt in the session obtained from Settings, then calls
 * refreshControls so the screen reflects the cleared receipt.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ClearReceiptListener implements ActionListener
{
   final ProductListModel model;

   ClearReceiptListener(ProductListModel model)
   {
      this.model = model;
   }

   @Override
   public void actionPerformed(ActionEvent ae)
   {
      Settings.getSession().clearReceipt();
      model.refreshControls();
   }
}
