/*
 * List panel for external orders: choosing a row takes its DocId key from the inherited records
 * and passes it, with the calling view, to createExternalOrderFromDocument. Any failure is shown
 * through that view.
 */
package unnamed;

class ExternalOrderListDialog extends DocumentListPanel
{
   /**
    * Calling view used for the new document and for error messages.
    */
   final DocumentEvent owner;


   public ExternalOrderListDialog(MainWindow owner, DocumentEvent panel)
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
      return MiniMarketTexts.getBundle().getString( "TMiniMarketFunctions.Wybierz_dokument_Zamowienia_zewnetrznego" );
   }

   @Override
   public String getHeader()
   {
      return "Lista dokumentów: zamówienia zewnętrzne";
   }

   @Override
   public void onRowChosen( int row )
   {
      try
      {
         ItemKey docId = records.getKey( row, "DocId" );
         MiniMarketActions.createExternalOrderFromDocument( docId, owner );
      }
      catch ( Exception e )
      {
         // The exception is printed and then reported with its own message as a database read
         // error.
         e.printStackTrace();
         owner.showError( MiniMarketTexts.getBundle().getString( "TMiniMarketFunctions.Blad_podczas_odczytu_dokumentu_z_bazy" ), e.getMessage() );
      }
   }
}
