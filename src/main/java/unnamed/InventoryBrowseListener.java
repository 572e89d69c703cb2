/*
 * Forwards a click on the import path browse button to LocalConfPanel.browseInventoryDir, which
 * opens the chooser and fills the import path field.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class InventoryBrowseListener implements ActionListener
{

   final ConfigOwner parent;
   final LocalConfPanel panel;

   InventoryBrowseListener( LocalConfPanel p, ConfigOwner c )
   {
      this.panel = p;
      parent = c;
   }


   @Override
   public void actionPerformed( ActionEvent e )
   {
      panel.browseInventoryDir();
   }

}
