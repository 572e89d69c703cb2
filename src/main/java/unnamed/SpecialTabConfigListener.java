/*
 * After BUTTON_CONFIG authorization and confirmation of ZAKLADKA_SPECJALNA, calls
 * KONFIG_ZAKLADKA_SPECJALNA(true) instead of KONFIG_PANELU, so it needs no panel value.
 * ButtonConfigMenu adds it when canAddSpecialButtons is set.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import pl.com.galnolix.pcpos7.application.main.Privilege;

class SpecialTabConfigListener implements ActionListener
{
   final ProductListModel model;
   final ButtonConfigMenu menu;

   SpecialTabConfigListener(ButtonConfigMenu menu, ProductListModel model)
   {
      this.menu = menu;
      this.model = model;
   }

   @Override
   public void actionPerformed(ActionEvent e)
   {
      if (!Settings.getSession().authorize(Privilege.BUTTON_CONFIG, "")) return;

      if (Settings.getDialogs().confirmAccess(menu.model.frame, AccessRight.ZAKLADKA_SPECJALNA))
         menu.model.KONFIG_ZAKLADKA_SPECJALNA(true);
   }
}
