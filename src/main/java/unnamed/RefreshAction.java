/*
 * Action-bar handler whose only step is asking the owning inventory panel to refresh its view
 * through refreshView.
 */
package unnamed;

class RefreshAction implements ActionHandler3 {

   final /* synthetic */ InventoryDocumentPanel owner;


   RefreshAction( InventoryDocumentPanel owner ) {
      this.owner = owner;
   }


   @Override
   public void performAction( DocumentEvent e ) {
      owner.refreshView();
   }
   @Override public void perform( DocumentEvent e ) { performAction(e); }

}
