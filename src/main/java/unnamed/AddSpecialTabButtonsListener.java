/*
 * Menu-item handler that calls PANEL_ZAKLADKA_SPECJALNA, with no arguments, on the owning menu's
 * model. It is added only when canAddSpecialButtons is true.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AddSpecialTabButtonsListener implements ActionListener
{
   final ProductListModel model;
   final ButtonConfigMenu menu;

   AddSpecialTabButtonsListener(ButtonConfigMenu menu, ProductListModel model)
   {
      this.menu = menu;
      this.model = model;
   }

   @Override
   public void actionPerformed(ActionEvent e)
   {
      menu.model.PANEL_ZAKLADKA_SPECJALNA();
   }
}
