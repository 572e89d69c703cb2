/*
 * List panel for packaging turnover documents. Choosing a row reads the record by DocId, marks its
 * descriptions done and loads it as an inactive receipt. It then opens a packaging view in the
 * calling view and selects it.
 */
package unnamed;

import pl.com.galnolix.pcpos7.application.main.AppContext;

class PackagingTurnoverListDialog extends DocumentListPanel
{
   final DocumentEvent owner;


   public PackagingTurnoverListDialog(MainWindow owner, DocumentEvent panel)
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
      return MiniMarketTexts.getBundle().getString( "TMiniMarketFunctions.Wybierz_dokument_obrotu_opakowaniami" );
   }

   @Override
   public String getHeader()
   {
      return "Lista dokumentów: obrotu opakowaniami";
   }

   @Override
   public void onRowChosen( int row )
   {
      try
      {
         ItemKey docId = records.getKey( row, "DocId" );
         DataRecord doc = ( AppContext.getDatabase() ).readDocument( docId, null );
         // Descriptions are marked on the raw record before loadDocument converts it.
         MiniMarketActions.markDescriptionsDone( doc );

         // The database, catalog and environment all come from AppContext, as in the read above.
         DeliveryDocument document = DocumentLoader.loadDocument( doc, AppContext.getDatabase(), AppContext.getCatalog(), AppContext.getEnvironment(), DocumentKind.INACTIVE_RECEIPT );
         // The packaging view gets null where the other views in these dialogs get configuration
         // values, and false for its remaining flags.
         owner.addView( DocumentViewFactory.createPackagingView( owner, document, false, AppContext.getPermissions(), null, false ), true );
         // The view just added is at the last index, so that index is selected, but only when the
         // count is positive.
         if ( owner.getViewCount() > 0 ) owner.selectView( owner.getViewCount() - 1 );
      }
      catch ( Exception e )
      {
         owner.showError( MiniMarketTexts.getBundle().getString( "TMiniMarketFunctions.Blad_podczas_odczytu_dokumentu_z_bazy" ), e.getMessage() );
         e.printStackTrace();
      }
   }
}
