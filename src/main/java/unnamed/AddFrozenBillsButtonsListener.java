/*
 * Menu-item handler that calls PANEL_PRZYCISKI_ZAMROZONE, with no arguments, on the owning menu's
 * model. The menu adds it only when canAddFrozenButtons is true.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AddFrozenBillsButtonsListener implements ActionListener
{
   final ProductListModel model;
   final ButtonConfigMenu menu;

   AddFrozenBillsButtonsListener(ButtonConfigMenu menu, ProductListModel model)
   {
      this.menu = menu;
      this.model = model;
   }

   @Override
   public void actionPerformed(ActionEvent e)
   {
      menu.model.PANEL_PRZYCISKI_ZAMROZONE();
   }
}
