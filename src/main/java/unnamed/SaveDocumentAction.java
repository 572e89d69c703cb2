/*
 * Saves the inventory document through the owning panel's save method after hiding the search
 * buttons. Any exception is logged at SEVERE with the document number and shown in an exception
 * dialog whose title and message use the same translation key.
 */
package unnamed;

import java.util.logging.Level;

class SaveDocumentAction implements ActionHandler3 {

   /**
    * {@link ActionBar Pasek akcji}, do którego należy
    * przywołana akcja.
    */
   final ActionBar context;
   final /* synthetic */ InventoryDocumentPanel owner;


   SaveDocumentAction( InventoryDocumentPanel owner, ActionBar lastContext ) {
      this.owner = owner;
      this.context = lastContext;
   }


   @Override
   public void performAction( DocumentEvent e ) {
      owner.hideSearchButtons( context );
      try {
         owner.save();
      }
      catch ( Exception ex ) {
         owner.logger.logError( Level.SEVERE, "Błąd podczas zapisu Remanentu: " + owner.getDocument().getNumber(), ex );
         owner.dialogs.showException( Translations.get().getString( "TVEInventory.Blad_podczas_zapisu_dokumentu_z_bazy" ), Translations.get().getString( "TVEInventory.Blad_podczas_zapisu_dokumentu_z_bazy" ), ex );
      }
   }
   @Override public void perform( DocumentEvent e ) { performAction(e); }

}
