/*
 * Hides the search buttons, recomputes the panel's summary and copies the summary text into
 * reasonField.
 */
package unnamed;

class RefreshTotalsAction implements ActionHandler3 {

   /**
    * {@link ActionBar Pasek akcji}, do którego należy
    * przywołana akcja.
    */
   final ActionBar context;
   final /* synthetic */ InventoryDocumentPanel owner;


   RefreshTotalsAction( InventoryDocumentPanel owner, ActionBar lastContext ) {
      this.owner = owner;
      this.context = lastContext;
   }


   @Override
   public void performAction( DocumentEvent e ) {
      owner.hideSearchButtons( context );
      owner.recalculateSummary();
      // Runs after recalculateSummary so the copied text reflects the freshly computed totals.
      owner.reasonField.setText( owner.summary.getText() );
   }
   @Override public void perform( DocumentEvent e ) { performAction(e); }

}
