/*
 * List panel for internal issue documents: choosing a row passes its DocId key and the calling
 * view to createInternalIssueFromDocument. Any exception is printed and shown as a database read
 * error.
 */
package unnamed;

class InternalReleaseListDialog extends DocumentListPanel
{
   /**
    * Calling view that receives the created document and error messages.
    */
   final DocumentEvent owner;


   public InternalReleaseListDialog(MainWindow owner, DocumentEvent panel)
   {
      super( owner );
      this.owner = panel;
   }

   @Override
   public String getSelectLabel()
   {
      return MiniMarketTexts.getBundle().getString( "TMiniMarketFunctions.Wybierz" );
   }

   @Override
   public String getDescription()
   {
      return MiniMarketTexts.getBundle().getString( "TMiniMarketFunctions.Wybierz_dokument_wydania_wewnetrznego" );
   }

   @Override
   public String getHeader()
   {
      return "Lista dokumentów: wydania wewnętrznego";
   }

   @Override
   public void onRowChosen( int row )
   {
      try
      {
         ItemKey docId = records.getKey( row, "DocId" );
         MiniMarketActions.createInternalIssueFromDocument( docId, owner );
      }
      catch ( Exception e )
      {
         e.printStackTrace();
         owner.showError( MiniMarketTexts.getBundle().getString( "TMiniMarketFunctions.Blad_podczas_odczytu_dokumentu_z_bazy" ), e.getMessage() );
      }
   }
}
