/*
 * Mirror of the next-match action: steps the shared SearchNavigator backward, selects the returned
 * row, scrolls half a viewport below it when the table is long enough, and updates the search
 * buttons.
 */
package unnamed;

class PreviousMatchAction implements ActionHandler3 {

   /**
    * {@link ActionBar Pasek akcji}, do którego należy
    * przywołana akcja.
    */
   final ActionBar context;
   final /* synthetic */ InventoryDocumentPanel owner;


   PreviousMatchAction( InventoryDocumentPanel owner, ActionBar lastContext ) {
      this.owner = owner;
      this.context = lastContext;
   }


   @Override
   public void performAction( DocumentEvent e ) {
      if ( owner.searchNavigator.getMatchCount() > 0 ) {
         int row = owner.searchNavigator.previous();
         // A -1 from previous() leaves the selection, scroll position and buttons unchanged.
         if ( row != -1 ) {
            owner.tablePanel.getTable().setRowSelectionInterval( row, row );

            // The offset is only added when row plus offset is still inside the table, so near the
            // end the scroll targets the match itself.
            int divider = (int) ( owner.tablePanel.getTable().getParent().getSize().getHeight() / owner.tablePanel.getTable().getRowHeight() ) / 2;
            if ( ( row + divider ) < owner.tablePanel.getTable().getRowCount() ) {
               row += divider;
            }
            owner.tablePanel.getTable().scrollRectToVisible( owner.tablePanel.getTable().getCellRect( row, 0, true ) );
            owner.updateSearchButtons( context );
         }
      }
   }
   @Override public void perform( DocumentEvent e ) { performAction(e); }

}
