/*
 * Handles the apply button of MatrixPrinterConfigPanel. It checks the panel's eight sequence
 * fields in a fixed order with isValidHexSequence and shows a message for the first field that
 * fails, leaving the panel open. Only when every field passes does it snapshot the fields through
 * captureFields and close the panel's host. It writes nothing to the settings store itself, and it
 * does not check the port field, charset or line count.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ApplyListener implements ActionListener {

   final ConfigOwner parentWindow;
   final MatrixPrinterConfigPanel panel;

   ApplyListener( MatrixPrinterConfigPanel configPanel, ConfigOwner owner ) {

      panel = configPanel;
      parentWindow = owner;
   }

   @Override
   public void actionPerformed( ActionEvent ae ) {
      try {

         // The else-if chain stops at the first invalid field, so a user with two bad fields sees
         // one message, fixes that field, and gets the next message on the following click.
         if ( !panel.isValidHexSequence( panel.initSequenceField.getText() ) ) {

            panel.buttonFactory.showMessage( "", MessagesBundle.getInstance().getString( "TVELocalConfDialog.Bledny_format_parametru_sekwencja_inicjacja_drukarki" ) );

         } else if ( !panel.isValidHexSequence( panel.normalSequenceField.getText() ) ) {
            panel.buttonFactory.showMessage( "", MessagesBundle.getInstance().getString( "TVELocalConfDialog.Bledny_format_parametru_sekwencja_przywroc_czcionke_normalna" ) );

         } else if ( !panel.isValidHexSequence( panel.condensedSequenceField.getText() ) ) {
            panel.buttonFactory.showMessage( "", MessagesBundle.getInstance().getString( "TVELocalConfDialog.Bledny_format_parametru_sekwencja_ustaw_czcionke_waska" ) );

         } else if ( !panel.isValidHexSequence( panel.doubleWidthSequenceField.getText() ) ) {
            panel.buttonFactory.showMessage( "", MessagesBundle.getInstance().getString( "TVELocalConfDialog.Sekwencja_ustaw_czcionke_szeroka" ) );

         } else if ( !panel.isValidHexSequence( panel.boldSequenceField.getText() ) ) {
            panel.buttonFactory.showMessage( "", MessagesBundle.getInstance().getString( "TVELocalConfDialog.Sekwencja_ustaw_czcionke_pogrubiona" ) );

         } else if ( !panel.isValidHexSequence( panel.carriageReturnSequenceField.getText() ) ) {
            panel.buttonFactory.showMessage( "", MessagesBundle.getInstance().getString( "TVELocalConfDialog.Sekwencja_powrot_karetki" ) );

         } else if ( !panel.isValidHexSequence( panel.nextLineSequenceField.getText() ) ) {
            panel.buttonFactory.showMessage( "", MessagesBundle.getInstance().getString( "TVELocalConfDialog.Sekwencja_wysuw_linii" ) );

         } else if ( !panel.isValidHexSequence( panel.nextPageSequenceField.getText() ) ) {
            panel.buttonFactory.showMessage( "", MessagesBundle.getInstance().getString( "TVELocalConfDialog.Sekwnecja_wysuw_do_konca_strony" ) );

         } else {
            // The snapshot is taken before closing, so a later cancel restores these accepted
            // values rather than the earlier ones.
            panel.captureFields();
            panel.close( true );
         }

      }
      catch ( DocumentListException e ) {
         // A DocumentListException is printed and not rethrown.
         e.printStackTrace();
      }
   }
}
