/*
 * Menu-item handler that calls PANEL_ZAKLADKA_SEJFU, with no arguments, on the owning menu's
 * model. It is added only when canAddSafeButton is true.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AddSafeTabButtonsListener implements ActionListener
{
   final ProductListModel model;
   final ButtonConfigMenu menu;

   AddSafeTabButtonsListener(ButtonConfigMenu menu, ProductListModel model)
   {
      this.menu = menu;
      this.model = model;
   }

   @Override
   public void actionPerformed(ActionEvent e)
   {
      menu.model.PANEL_ZAKLADKA_SEJFU();
   }
}
