/*
 * Sorts the document rows by a column the user picks in a SortDialog. The static sort method
 * accepts any DeliveryVisualEditor, and the action passes its owner to it after hiding the search
 * buttons.
 */
package unnamed;

class SortByColumnAction implements ActionHandler3 {

   /**
    * {@link ActionBar Pasek akcji}, do którego należy
    * przywołana akcja.
    */
   final ActionBar context;
   final /* synthetic */ InventoryDocumentPanel owner;


   SortByColumnAction( InventoryDocumentPanel owner, ActionBar lastContext ) {
      this.owner = owner;
      this.context = lastContext;
   }


   @Override
   public void performAction( DocumentEvent e ) {
      owner.hideSearchButtons( context );
      sort( owner );
   }
   @Override public void perform( DocumentEvent e ) { performAction(e); }

   /** Sorts the rows of the editor by a column chosen in a dialog; the other editors' "Sortuj" too. */
   static void sort( DeliveryVisualEditor owner ) {
      // A table with fewer than two rows has nothing to reorder, so an error dialog is shown
      // instead.
      if ( owner.getRows().size() < 2 ) {
         owner.dialogs.showError( Translations.get().getString( "TVEInventory.Blad" ), Translations.get().getString( "TVEInventory.Przynajmniej_dwie_pozycje_musza_byc_na_remanencie" ) );
         return;
      }
      SortDialog sortDialog = new SortDialog( owner.dialogs, owner.getColumns(), owner.getDocument().getSelectedColumn(), owner.getDocument().getSortOrder() );
      owner.dialogs.showDialog( sortDialog, true );
      ColumnType type = sortDialog.getSelectedColumn();
      // A null selection leaves the document order and the table untouched.
      if ( type != null ) {
         owner.getDocument().sortBy( type );
         owner.model.reload();
         // Table auto-sorting is switched off so the order set by sortBy is the one shown, and
         // then the first row is selected.
         owner.tablePanel.getTable().setAutoSort( false );
         owner.tablePanel.getTable().setRowSelectionInterval( 0, 0 );
         owner.tablePanel.validate();
         owner.tablePanel.repaint();
      }
   }

}
