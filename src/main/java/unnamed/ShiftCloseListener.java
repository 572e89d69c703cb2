/*
 * Closes the cashier shift through the cash desk and refreshes the screen. When the shift closes
 * by sum of pay-ins and a cashier is logged in or the profile is PosAdmin, it may first ask for
 * confirmation.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import pl.com.galnolix.pcpos7.application.main.AppContext;
import pl.com.galnolix.pcpos7.application.main.StartupProfile;

class ShiftCloseListener implements ActionListener {
  final ReceiptScreen screen;
  
  @Override
  public void actionPerformed(ActionEvent e) {
    if ((AppContext.isCashierLoggedIn() || AppContext.getProfile() == StartupProfile.PosAdmin) && AppContext.getSettings().getShiftCloseType() == ShiftCloseType.SumOfPayInShiftClose)
      try {
        // The question is asked only when no unsaved document exists, and only a NO answer stops
        // the close.
        if (!AppContext.getDocumentSession().getDocumentTemplates().hasUnsavedDocument() && 
          AppContext.confirm("Sejf zamknięty", "Czy kontynuować bez zapisania dokumentu sejfowego?") == Answer.NO)
          return; 
      } catch (CashierException ex) {
        // A CashierException is printed, and the shift is still closed.
        ex.printStackTrace();
      }  
    Settings.getCashDesk().closeShift(true, !this.screen.keepOpen);
    this.screen.refresh();
  }
  
  ShiftCloseListener(ReceiptScreen screen) {
    this.screen = screen;
  }
}
