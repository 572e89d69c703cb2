/*
 * Cancels a new inventory document after the user confirms with YES; any other answer leaves the
 * document untouched. The search buttons are hidden from the action bar first and the cancellation
 * is logged at INFO. A DocumentListException from the dialog or the cancel is only printed.
 */
package unnamed;

import java.util.logging.Level;

class CancelDocumentAction2 implements ActionHandler3 {

   /**
    * {@link ActionBar Pasek akcji}, do którego należy
    * przywołana akcja.
    */
   final ActionBar context;
   final /* synthetic */ InventoryDocumentPanel owner;


   CancelDocumentAction2( InventoryDocumentPanel owner, ActionBar lastContext ) {
      this.owner = owner;
      this.context = lastContext;
   }


   @Override
   public void performAction( DocumentEvent e ) {
      owner.hideSearchButtons( context );
      try {
         Answer answer = owner.dialogs.askQuestion( "", Translations.get().getString( "TVEInventory.Rezygnacja_z_nowego_dokumentu" ) + "?" );
         if ( answer != Answer.YES ) {
            return;
         }
         owner.logger.log( Level.INFO, Translations.get().getString( "TVEInventory.Remanent_anulowanie_remanentu" ) );
         owner.cancel( true );
      }
      catch ( DocumentListException exi ) {
         exi.printStackTrace();
      }
   }
   @Override public void perform( DocumentEvent e ) { performAction(e); }

}
