/*
 * After BUTTON_CONFIG authorization and confirmation of PANEL_BOCZNY, reconfigures the numeric
 * buttons panel and then the stored panel. When ButtonConfigMenu builds it, the stored panel is
 * RcptPanel_Side.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import pl.com.galnolix.pcpos7.application.main.Privilege;

class SidePanelConfigListener implements ActionListener
{
   @Override
   public void actionPerformed(ActionEvent e)
   {
      if (!Settings.getSession().authorize(Privilege.BUTTON_CONFIG, "")) return;

      if (Settings.getDialogs().confirmAccess(menu.model.frame, AccessRight.PANEL_BOCZNY))
      {
         // The order is the reverse of NumericPanelConfigListener, which does the side panel
         // first; both handlers always reconfigure the two panels together.
         menu.model.KONFIG_PANELU(RcptPanel.RcptPanel_NumericButtons, true);
         menu.model.KONFIG_PANELU(inImageFlag, true);
      }
   }

   SidePanelConfigListener(ButtonConfigMenu menu, ProductListModel model, final RcptPanel inImageFlag)
   {
      this.menu = menu;
      this.model = model;
      this.inImageFlag = inImageFlag;
   }

   final ProductListModel model;
   final RcptPanel inImageFlag;
   final ButtonConfigMenu menu;
}
