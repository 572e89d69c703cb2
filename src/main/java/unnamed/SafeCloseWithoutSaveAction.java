/*
 * Ends the session without a safe document, first asking for confirmation when safe handling
 * applies.
 */
package unnamed;

import pl.com.galnolix.pcpos7.application.main.AppContext;
import pl.com.galnolix.pcpos7.application.main.StartupProfile;

class SafeCloseWithoutSaveAction implements java.awt.event.ActionListener {
    SafeCloseWithoutSaveAction(ProductListModel parent) {
        this.owner   = parent;
    }

    @Override
   public void actionPerformed(java.awt.event.ActionEvent e) {
        boolean go2exit = true;

        String btn1 = "Sejf zamknięty";
        String msg1 = "Czy kontynuować bez zapisania dokumentu sejfowego?";

        // The question is asked only when safes are enabled or the profile is PosAdmin, and the
        // safe close mode is AmountFromShiftClose; otherwise the session ends directly.
        if (((AppContext.isSafeEnabled() || (AppContext.getStartupProfile() == StartupProfile.PosAdmin))) && (AppContext
                                                                                                   .getConfig()
                                                                                                   .getSafeCloseMode() == SafeCloseMode
            .AmountFromShiftClose)) {
            try {
                go2exit = (AppContext.askYesNo(btn1, msg1) == Answer.NO) ? false : true;
            } catch (Exception ee) {
                ee.printStackTrace();
            }

            if (!go2exit) {
                return;            // rezygnacja
            }
        }

        // The second argument is the negated authorized flag that the authorized-functions action
        // may have set.
        Settings.getInstance().endSession(null, !owner.authorized, "");
    }

    final ProductListModel owner;
}
