/*
 * Forwards a click on the office browse button to LocalConfPanel.browseOfficeFile, which opens the
 * chooser and fills the office path field.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OfficeBrowseListener implements ActionListener
{

   final ConfigOwner parent;
   final LocalConfPanel panel;

   OfficeBrowseListener( LocalConfPanel p, ConfigOwner c )
   {
      this.panel = p;
      parent = c;
   }


   @Override
   public void actionPerformed( ActionEvent e )
   {
      panel.browseOfficeFile();
   }

}
