/*
 * Turns the scale connection controls on for any real scale type and off for index 0, the "none"
 * entry. It reads the index from the event source, so it acts on whichever combo fires.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;

class ScaleTypeListener implements ActionListener
{

   final ConfigOwner parent;
   final ElectronicScalesPanel scalePanel;

   ScaleTypeListener( ElectronicScalesPanel p, ConfigOwner c )
   {
      this.scalePanel = p;
      this.parent = c;
   }


   @Override
   public void actionPerformed( ActionEvent e )
   {
         // Jeśli wybrano "nic" to nie ma co udostępniać
         if( ((JComboBox) e.getSource()).getSelectedIndex() == 0 )
         {
            this.scalePanel.setConnectionEnabled( false );
         }
         else
         {
            this.scalePanel.setConnectionEnabled( true );
         }
   }

}
