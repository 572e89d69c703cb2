/*
 * Configures the numeric panel together with the side panel.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import pl.com.galnolix.pcpos7.application.main.Privilege;

class NumericPanelConfigListener implements ActionListener
{
   @Override
   public void actionPerformed(ActionEvent e)
   {
      // Unlike the other config listeners, this one asks for ZAKLADKA_NUMERYCZNA access before the
      // BUTTON_CONFIG privilege check, so the dialog appears even when authorization then fails.
      boolean canUseNumericBoard = Settings.getDialogs().confirmAccess(menu.model.frame, AccessRight.ZAKLADKA_NUMERYCZNA);

      if (!Settings.getSession().authorize(Privilege.BUTTON_CONFIG, "")) return;

      if (canUseNumericBoard)
      {
         // RcptPanel_Side is reconfigured first, then the stored panel; SidePanelConfigListener
         // does the same pair in the opposite order.
         menu.model.KONFIG_PANELU(RcptPanel.RcptPanel_Side, true);
         menu.model.KONFIG_PANELU(inImageFlag, true);
      }
   }

   NumericPanelConfigListener(ButtonConfigMenu menu, ProductListModel model, final RcptPanel inImageFlag)
   {
      this.menu = menu;
      this.model = model;
      this.inImageFlag = inImageFlag;
   }

   final ProductListModel model;
   final RcptPanel inImageFlag;
   final ButtonConfigMenu menu;
}
