/*
 * Runs the visual layout configuration for the receipt screen after the privilege and access
 * checks pass. The access right to confirm depends on the model's selfService flag: PARAGON
 * normally, PARAGON_SAMOOBSLUGOWY in self-service mode.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import pl.com.galnolix.pcpos7.application.main.Privilege;

class ReceiptLayoutConfigListener implements ActionListener
{
   final ProductListModel model;
   final ButtonConfigMenu menu;

   ReceiptLayoutConfigListener(ButtonConfigMenu menu, ProductListModel model)
   {
      this.menu = menu;
      this.model = model;
   }

   @Override
   public void actionPerformed(ActionEvent e)
   {
      if (!Settings.getSession().authorize(Privilege.BUTTON_CONFIG, "")) return;

      AccessRight ar = !menu.model.selfService ? AccessRight.PARAGON : AccessRight.PARAGON_SAMOOBSLUGOWY;

      if (Settings.getDialogs().confirmAccess(menu.model.frame, ar))
      {
         try
         {
            // prepareLayout runs only when tab mode is off. configureLayout on the button panel
            // and applyLayout then follow, in that order.
            if (!menu.model.config.tabMode.enabled) menu.model.prepareLayout();            
            menu.model.configureLayout(menu.model.buttonPanel);
            menu.model.applyLayout();
         }
         catch (DocumentListException ex)
         {
            ex.printStackTrace();
            menu.model.dialogs.showError("", ex.getMessage(), ex);
         }
      }
   }
}
