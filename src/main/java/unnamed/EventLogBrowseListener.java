/*
 * Forwards a click on the event log browse button to LocalConfPanel.browseLogDir, which opens the
 * chooser and fills the event log field.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EventLogBrowseListener implements ActionListener
{

   final ConfigOwner parent;
   final LocalConfPanel panel;

   EventLogBrowseListener( LocalConfPanel p, ConfigOwner c )
   {
      this.panel = p;
      parent = c;
   }


   @Override
   public void actionPerformed( ActionEvent e )
   {
      panel.browseLogDir();
   }

}
