/*
 * Menu-item handler that calls the static ProductListModel.addSaleButtons with the config,
 * buttonPanel, frame and saleButtons of the menu's model. It is created for RcptPanel_SaleButtons
 * and takes no panel argument.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AddSaleButtonsListener implements ActionListener
{
   final ProductListModel model;
   final ButtonConfigMenu menu;

   AddSaleButtonsListener(ButtonConfigMenu menu, ProductListModel model)
   {
      this.menu = menu;
      this.model = model;
   }

   @Override
   public void actionPerformed(ActionEvent e)
   {
      ProductListModel.addSaleButtons(menu.model.config, menu.model.buttonPanel, menu.model.frame, menu.model.saleButtons);
   }
}
