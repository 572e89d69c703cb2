/*
 * Action-bar handler that hides the search navigation buttons in its action bar and then turns off
 * editing on the owning inventory panel by calling enableEditing(false).
 */
package unnamed;

class DisableEditingAction implements ActionHandler3 {

   /**
    * {@link ActionBar Pasek akcji}, do którego należy
    * przywołana akcja.
    */
   final ActionBar context;
   final /* synthetic */ InventoryDocumentPanel owner;


   DisableEditingAction( InventoryDocumentPanel owner, ActionBar lastContext ) {
      this.owner = owner;
      this.context = lastContext;
   }


   @Override
   public void performAction( DocumentEvent e ) {
      owner.hideSearchButtons( context );
      owner.enableEditing( false );
   }
   @Override public void perform( DocumentEvent e ) { performAction(e); }

}
