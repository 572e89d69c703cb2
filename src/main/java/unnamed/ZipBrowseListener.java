/*
 * Forwards a click on the zip browse button to LocalConfPanel.browseZipFile, which opens the file
 * chooser and fills the zip path field.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ZipBrowseListener implements ActionListener
{

   final ConfigOwner parent;
   final LocalConfPanel panel;

   ZipBrowseListener( LocalConfPanel p, ConfigOwner c )
   {
      this.panel = p;
      parent = c;
   }


   @Override
   public void actionPerformed( ActionEvent e )
   {
      panel.browseZipFile();
   }

}
