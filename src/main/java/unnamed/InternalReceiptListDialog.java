/*
 * List panel for internal receipt documents. Choosing a row reads the document by its DocId from
 * the application database and loads it as an inactive receipt. It then builds an internal
 * delivery view with that kind's texts, adds the view to the calling view and selects it.
 */
package unnamed;

import pl.com.galnolix.pcpos7.application.main.AppContext;

class InternalReceiptListDialog extends DocumentListPanel
{
   final DocumentEvent owner;


   public InternalReceiptListDialog(MainWindow owner, DocumentEvent panel)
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
      return MiniMarketTexts.getBundle().getString( "TMiniMarketFunctions.Wybierz_dokument_przyjecia_wewnetrznego" );
   }

   @Override
   public String getHeader()
   {
      return "Lista dokumentów: przyjęcia wewnętrznego";
   }

   @Override
   public void onRowChosen( int row )
   {
      try
      {
         ItemKey docId = records.getKey( row, "DocId" );
         // The record is read with no progress callback (null) and converted using the database,
         // catalog and environment taken from AppContext.
         DeliveryDocument doc = DocumentLoader.loadDocument(( AppContext.getDatabase() ).readDocument( docId, null ), AppContext.getDatabase(), AppContext.getCatalog(), AppContext.getEnvironment(), DocumentKind.INACTIVE_RECEIPT );
         // Field values and enabled flags for the new view come from the INTERNAL_DELIVERY
         // configuration.
         DocumentTypeConfig config = MiniMarketActions.loadDocumentTexts( DocumentKind.INTERNAL_DELIVERY );

         // Utwórz widok dokumentu przyjęcia wewnętrznego i wyroluj widok
         owner.addView( DocumentViewFactory.createInternalDeliveryView( owner, doc, false, false, AppContext.getPermissions(), config.values, config.enabled ), true );
         // selectView is called only when at least one view exists; the view just added sits at
         // the last index.
         if ( owner.getViewCount() > 0 )
         {
            owner.selectView( owner.getViewCount() - 1 );
         }

      }
      catch ( Exception e )
      {
         e.printStackTrace();
         owner.showError( MiniMarketTexts.getBundle().getString( "TMiniMarketFunctions.Blad_podczas_odczytu_dokumentu_z_bazy" ), e.getMessage() );
      }
   }
}
