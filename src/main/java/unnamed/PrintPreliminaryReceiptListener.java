/*
 * Prints a preliminary bill for the current document, and does so only in gastronomy mode. Control
 * passes through a privilege check, then the document's modification check, then a progress
 * counter from the session, and finally printPreliminary on the document. Any exception in that
 * chain is printed and shown to the user through the frame.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import pl.com.galnolix.pcpos7.application.main.AppContext;
import pl.com.galnolix.pcpos7.application.main.Privilege;

class PrintPreliminaryReceiptListener implements ActionListener
{
   final ProductListModel model;

   PrintPreliminaryReceiptListener(ProductListModel model)
   {
      this.model = model;
   }

   @Override
   public void actionPerformed(ActionEvent ae)
   {
      // Outside gastronomy mode the action does nothing and shows nothing.
      if (!AppContext.isGastronomy()) return;

      try
      {
           if (Settings.getSession().authorize(Privilege.PRELIMINARY_BILL_PRINT,
                                   NonFoodMessages.getBundle().getString("TVEReceipt.Wydruk_rachunku_wstepnego")))
           { // pytanie + sprawdzenie uprawnień na drukowanie
              // When the result requires a refresh, the controls are refreshed and printing still
              // goes on. Only an error result without a refresh shows its message and stops the
              // action.
              ValidationResult canModify = model.document.checkCanModify();
              if (canModify.requiresRefresh()) model.refreshControls();
              else if (canModify.isError())
              {
                 model.frame.showMessage(NonFoodMessages.getBundle().getString("TVEReceipt.Blad"),canModify.getMessage());
                     return;
              }
           }
           else return;

           // The counter takes the same bundle text that titled the authorization prompt.
           ProgressCounter pc = Settings.getSession().createProgress(
                   NonFoodMessages.getBundle().getString("TVEReceipt.Wydruk_rachunku_wstepnego"),
                   0, true, true, true, true);

           model.document.printPreliminary(pc);
      }
      catch (Exception dlex)
      {
         dlex.printStackTrace();
         model.frame.showError(NonFoodMessages.getBundle().getString("TVEReceipt.Blad"),dlex.getMessage(),dlex);
      }
   }
}
