/*
 * Menu-item handler that passes its stored panel to PANEL_DODAJ_PRZYCISKI on the model held by the
 * owning ButtonConfigMenu. The menu creates it when RcptPanel_BottomLeft is in its panel array.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AddBottomLeftButtonsListener implements ActionListener
{
   AddBottomLeftButtonsListener(ButtonConfigMenu menu, ProductListModel model, final RcptPanel inImageFlag)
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
