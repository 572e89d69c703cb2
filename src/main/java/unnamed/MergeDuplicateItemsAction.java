/*
 * Merges inventory rows for the same item into one, after checking that duplicates exist and
 * asking the user. Failures from mergeItems are logged at SEVERE and shown with their message
 * instead of propagating.
 */
package unnamed;

import java.util.logging.Level;

class MergeDuplicateItemsAction implements ActionHandler3 {

   /**
    * {@link ActionBar Pasek akcji}, do którego należy
    * przywołana akcja.
    */
   final ActionBar context;
   final /* synthetic */ InventoryDocumentPanel owner;


   MergeDuplicateItemsAction( InventoryDocumentPanel owner, ActionBar lastContext ) {
      this.owner = owner;
      this.context = lastContext;
   }


   @Override
   public void performAction( DocumentEvent e ) {
      // With no duplicates, the action ends with an error dialog before the search buttons are
      // hidden.
      if ( !owner.inventory.hasDuplicateItems() ) {
         owner.dialogs.showError( "Brak powielonych pozycji", "Dokument remanentu nie zawiera powielonych pozycji." );
         return;
      }
      owner.hideSearchButtons( context );
      Answer answer = owner.dialogs.askQuestion( Translations.get().getString( "TVEInventory.Zbijac_w_jedna_pozycje_z_tym_samym_towarem" ), Translations.get().getString( "TVEInventory.Zbijac_w_jedna_pozycje_z_tym_samym_towarem" ) );
      // Only an explicit NO cancels; any other answer goes on to the merge.
      if ( answer == Answer.NO ) return;
      try {
         owner.mergeItems();
      }
      catch ( Exception exception ) {
         owner.logger.logError( Level.SEVERE, "Błąd przy scalaniu pozycji na dokumencie remanentu: " + exception.getMessage(), exception );
         owner.dialogs.showError( "Błąd scalania pozycji", "Błąd przy scalaniu pozycji na dokumencie remanentu: " + exception.getMessage() );
      }
   }
   @Override public void perform( DocumentEvent e ) { performAction(e); }

}
