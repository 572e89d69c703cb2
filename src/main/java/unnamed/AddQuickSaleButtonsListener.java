/*
 * Menu-item handler that calls PANEL_KLAWISZE_SZYBKIEJ, with no arguments, on the owning menu's
 * model. It is added only when canAddQuickButtons is true.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AddQuickSaleButtonsListener implements ActionListener
{
   final ProductListModel model;
   final ButtonConfigMenu menu;

   AddQuickSaleButtonsListener(ButtonConfigMenu menu, ProductListModel model)
   {
      this.menu = menu;
      this.model = model;
   }

   @Override
   public void actionPerformed(ActionEvent e)
   {
      menu.model.PANEL_KLAWISZE_SZYBKIEJ();
   }
}
