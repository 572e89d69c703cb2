/*
 * Opens item modification through modifyItem on the model, unless the document realizes a customer
 * order.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ModifyReceiptListener implements ActionListener
{
   final ProductListModel model;

   ModifyReceiptListener(ProductListModel model)
   {
      this.model = model;
   }

   @Override
   public void actionPerformed(ActionEvent ae)
   {
      // This check comes before modifyItem, so modifyItem is never called for such documents; the
      // user gets a message instead.
      if (model.document.isCustomerOrderRealization())
      {
         model.frame.showMessage("", "Dokument, który realizuje zamówienie od odbiorcy nie może być modyfikowany.");
         return;
      }
      model.modifyItem(null);
   }
}
