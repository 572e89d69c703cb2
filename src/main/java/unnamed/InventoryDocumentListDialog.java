/*
 * List panel for inventory documents: choosing a row passes its DocId key and the calling view to
 * openInventoryFromDocument, and any failure is shown as a read error.
 */
package unnamed;

class InventoryDocumentListDialog extends DocumentListPanel
{
   final DocumentEvent owner;


   public InventoryDocumentListDialog(MainWindow owner, DocumentEvent panel)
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
      return MiniMarketTexts.getBundle().getString( "TMiniMarketFunctions.Wybierz_dokument_remanentu" );
   }

   @Override
   public String getHeader()
   {
      return "Lista dokumentów: remanentu";
   }

   @Override
   public void onRowChosen( int row )
   {
      try
      {
         ItemKey docId = records.getKey( row, "DocId" );
         MiniMarketActions.openInventoryFromDocument( docId, owner );
      }
      catch ( Exception e )
      {
         // The error is shown first and the stack trace printed after it; the text shown is the
         // exception's own message.
         owner.showError( MiniMarketTexts.getBundle().getString( "TMiniMarketFunctions.Blad_podczas_odczytu_dokumentu_z_bazy" ), e.getMessage() );
         e.printStackTrace();
      }
   }
}
