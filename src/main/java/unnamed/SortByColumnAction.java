package unnamed;

/**
 * Action that sorts the document by a column chosen in a dialog.
 */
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
   public void perform( DocumentEvent e ) {
      owner.hideSearchButtons( context );
      owner.sortRows();
   }

}
