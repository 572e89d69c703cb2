/*
 * After BUTTON_CONFIG authorization and an access confirmation for ZAKLADKA_KONTRAHENTA on the
 * model's frame, this handler calls KONFIG_PANELU with its stored panel and true. When
 * ButtonConfigMenu builds it, the stored panel is RcptPanel_CustomerButtons.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import pl.com.galnolix.pcpos7.application.main.Privilege;

class CustomerTabConfigListener implements ActionListener
{
   CustomerTabConfigListener(ButtonConfigMenu menu, ProductListModel model, final RcptPanel inImageFlag)
   {
      this.menu = menu;
      this.model = model;
      this.inImageFlag = inImageFlag;
   }

   @Override
   public void actionPerformed(ActionEvent e)
   {
      // A failed privilege check returns before the access confirmation dialog is shown.
      if (!Settings.getSession().authorize(Privilege.BUTTON_CONFIG, "")) return;

      if (Settings.getDialogs().confirmAccess(menu.model.frame, AccessRight.ZAKLADKA_KONTRAHENTA))
         menu.model.KONFIG_PANELU(inImageFlag, true);
   }

   final ProductListModel model;
   final RcptPanel inImageFlag;
   final ButtonConfigMenu menu;
}
