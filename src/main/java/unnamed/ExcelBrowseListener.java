/*
 * Forwards a click on the Excel browse button to LocalConfPanel.browseExcelDir, which opens the
 * chooser and fills the temporary export directory field.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ExcelBrowseListener implements ActionListener
{

   final ConfigOwner parent;
   final LocalConfPanel panel;

   ExcelBrowseListener( LocalConfPanel p, ConfigOwner c )
   {
      this.panel = p;
      parent = c;
   }


   @Override
   public void actionPerformed( ActionEvent e )
   {
      panel.browseExcelDir();
   }

}
