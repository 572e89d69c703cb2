/*
 * Reloads every LocalConfPanel control from the panel's own configStore when clicked, replacing
 * any unsaved edits with the stored values.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RefreshListener4 implements ActionListener
{

   final ConfigOwner parent;
   final LocalConfPanel panel;

   RefreshListener4( LocalConfPanel p, ConfigOwner c )
   {
      this.panel = p;
      parent = c;
   }


   @Override
   public void actionPerformed( ActionEvent e )
   {
      panel.loadSettings( panel.configStore );
   }

}
