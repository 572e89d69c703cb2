/*
 * Menu action that calls setPosMode(true) on the session from Settings, which turns the session's
 * POS mode on.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PosModeEnableListener implements ActionListener
{
   final ProductListModel model;

   PosModeEnableListener(ProductListModel model)
   {
      this.model = model;
   }

   @Override
   public void actionPerformed(ActionEvent ev)
   {
      Settings.getSession().setPosMode(true);
   }
}
