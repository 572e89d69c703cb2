/*
 * List panel for waste documents: choosing a row sends its DocId key and the calling view to
 * createWasteFromDocument. Any failure is printed and shown as a database read error.
 */
package unnamed;

class LossDocumentListDialog extends DocumentListPanel
{
   /**
    * Calling view that receives the created document and error messages.
    */
   final DocumentEvent owner;


   public LossDocumentListDialog(MainWindow owner, DocumentEvent panel)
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
      return MiniMarketTexts.getBundle().getString( "TMiniMarketFunctions.Wybierz_dokument_straty" );
   }

   @Override
   public String getHeader()
   {
      return "Lista dokumentów: straty";
   }

   @Override
   public void onRowChosen( int row )
   {
      try
      {
         ItemKey docId = records.getKey( row, "DocId" );
         MiniMarketActions.createWasteFromDocument( docId, owner );

      }
      catch ( Exception e )
      {
         e.printStackTrace();
         owner.showError( MiniMarketTexts.getBundle().getString( "TMiniMarketFunctions.Blad_podczas_odczytu_dokumentu_z_bazy" ), e.getMessage() );
      }
   }
}
