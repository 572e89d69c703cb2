/*
 * Prints the document's transport order through the application's transport order printer, but
 * only while the order is not settled. A settled order is skipped without any message.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.logging.Level;

import pl.com.galnolix.pcpos7.application.main.AppContext;

class PrintTransportOrderListener implements ActionListener
{
   final ProductListModel model;

   PrintTransportOrderListener(ProductListModel model)
   {
      this.model = model;
   }

   @Override
   public void actionPerformed(ActionEvent ae)
   {
      try
      {
         TransportOrder order = model.document.getTransportOrder();
         if (!order.isSettled())
         { // sprawdzenie czy zlecenie nie jest rozliczone
            AppContext.getTransportOrderPrinter().print(order, model.document.getHeader(), null, false, false);
         }
      }
      catch (Exception ex)
      {
         // Any failure is logged at SEVERE with the exception, including a null order from
         // getTransportOrder. The user then sees the same bundle text, without the exception
         // details.
         model.frame.getLogger().log(Level.SEVERE, NonFoodMessages.getBundle().getString("TVEReceipt.Blad_wydruku_zlecenia_transportu"), ex);
         model.frame.showMessage("", NonFoodMessages.getBundle().getString("TVEReceipt.Blad_wydruku_zlecenia_transportu"));
      }
   }
}
