/*
 * After BUTTON_CONFIG authorization and confirmation of ZAKLADKA_SZYBKIEJ_SPRZEDAZY, reloads the
 * quick-sale buttons from the global configuration into the model's config and then rebuilds them.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import pl.com.galnolix.pcpos7.application.main.Privilege;

class QuickSaleConfigListener implements ActionListener
{
   final ProductListModel model;
   final ButtonConfigMenu menu;

   QuickSaleConfigListener(ButtonConfigMenu menu, ProductListModel model)
   {
      this.menu = menu;
      this.model = model;
   }

   @Override
   public void actionPerformed(ActionEvent e)
   {
      if (!Settings.getSession().authorize(Privilege.BUTTON_CONFIG, "")) return;

      if (Settings.getDialogs().confirmAccess(menu.model.frame, AccessRight.ZAKLADKA_SZYBKIEJ_SPRZEDAZY))
      {
         // The assignment comes before rebuildQuickSaleButtons, so the model's config already
         // holds the reloaded value when the rebuild runs.
         menu.model.config.quickSaleButtons = Settings.getConfig().getQuickSaleButtons();
         menu.model.rebuildQuickSaleButtons();
      }
   }
}
