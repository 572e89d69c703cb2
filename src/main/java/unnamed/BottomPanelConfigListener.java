/*
 * Menu-item handler that first checks the BUTTON_CONFIG privilege, then asks for PANEL_DOLNY
 * access, and then calls KONFIG_PANELU with its stored panel and true. ButtonConfigMenu creates it
 * only under RcptPanel_BottomRight.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import pl.com.galnolix.pcpos7.application.main.Privilege;

class BottomPanelConfigListener implements ActionListener
{
   @Override
   public void actionPerformed(ActionEvent e)
   {
      // A failed privilege check returns before the access confirmation dialog is shown.
      if (!Settings.getSession().authorize(Privilege.BUTTON_CONFIG, "")) return;

      if (Settings.getDialogs().confirmAccess(menu.model.frame, AccessRight.PANEL_DOLNY))
         menu.model.KONFIG_PANELU(inImageFlag, true);
   }

   BottomPanelConfigListener(ButtonConfigMenu menu, ProductListModel model, final RcptPanel inImageFlag)
   {
      this.menu = menu;
      this.model = model;
      this.inImageFlag = inImageFlag;
   }

   final ProductListModel model;
   final RcptPanel inImageFlag;
   final ButtonConfigMenu menu;
}
