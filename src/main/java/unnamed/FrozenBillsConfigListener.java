/*
 * After BUTTON_CONFIG authorization and confirmation of PANEL_BOCZNY_ZAMROZONY, reconfigures
 * RcptPanel_Gastro through KONFIG_PANELU. The target panel is fixed, so no panel is stored and
 * ButtonConfigMenu creates this from the canAddFrozenButtons flag.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import pl.com.galnolix.pcpos7.application.main.Privilege;

class FrozenBillsConfigListener implements ActionListener
{
   final ProductListModel model;
   final ButtonConfigMenu menu;

   FrozenBillsConfigListener(ButtonConfigMenu menu, ProductListModel model)
   {
      this.menu = menu;
      this.model = model;
   }

   @Override
   public void actionPerformed(ActionEvent e)
   {
      if (!Settings.getSession().authorize(Privilege.BUTTON_CONFIG, "")) return;

      if (Settings.getDialogs().confirmAccess(menu.model.frame, AccessRight.PANEL_BOCZNY_ZAMROZONY))
         menu.model.KONFIG_PANELU(RcptPanel.RcptPanel_Gastro, true);
   }
}
