/*
 * Inventory document list that only displays the chosen document. It reads the record by DocId
 * while reporting to a progress callback from the calling view, then hands the record to
 * Settings.show.
 */
package unnamed;

import pl.com.galnolix.pcpos7.application.main.AppContext;

class InventoryDocumentViewer extends DocumentListPanel
{
   final DocumentEvent owner;


   public InventoryDocumentViewer(MainWindow owner, DocumentEvent panel)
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
         // Progress is started with 0 as the second argument; the returned callback is passed to
         // readDocument so the read reports into it.
         CompletionCallback completion = owner.startProgress( MiniMarketTexts.getBundle().getString( "TMiniMarketFunctions.Odczyt_remanentu_z_bazy" ), 0, true, true, false, true );
         // The same localized text is used both as the info message and as the caption.
         completion.addMessage( DialogField.INFO, MiniMarketTexts.getBundle().getString( "TMiniMarketFunctions.Odczyt_dokumentu_z_bazy" ) );
         completion.setCaption( MiniMarketTexts.getBundle().getString( "TMiniMarketFunctions.Odczyt_dokumentu_z_bazy" ) );

         DataRecord doc = ( AppContext.getDatabase() ).readDocument( docId, completion );

         // No view is added to the owner; the read record is only passed to the Settings singleton
         // for display.
         Settings.getInstance().show( doc );

      }
      catch ( Exception e )
      {
         // Failures from the key lookup, the read or the display are all printed and shown as a
         // read error.
         e.printStackTrace();
         owner.showError( MiniMarketTexts.getBundle().getString( "TMiniMarketFunctions.Blad_podczas_odczytu_dokumentu_z_bazy" ), e.getMessage() );
      }
   }
}
