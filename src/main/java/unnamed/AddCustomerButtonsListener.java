/*
 * Menu-item handler that passes its stored panel to PANEL_DODAJ_PRZYCISKI through the owning
 * menu's model. ButtonConfigMenu creates it for RcptPanel_CustomerButtons, next to a
 * CustomerTabConfigListener.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AddCustomerButtonsListener implements ActionListener
{
   AddCustomerButtonsListener(ButtonConfigMenu menu, ProductListModel model, final RcptPanel inImageFlag)
   {
      this.menu = menu;
      this.model = model;
      this.inImageFlag = inImageFlag;
   }

   @Override
   public void actionPerformed(ActionEvent e)
   {
      menu.model.PANEL_DODAJ_PRZYCISKI(inImageFlag);
   }

   final ProductListModel model;
   final RcptPanel inImageFlag;
   final ButtonConfigMenu menu;
}
