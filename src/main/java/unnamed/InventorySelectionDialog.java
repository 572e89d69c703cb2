package unnamed;

import pl.com.galnolix.pcpos7.application.main.AppContext;

/*
 *
 *        Panel pomocniczy wykorzystywany w czasie wybierania remanentu
 *
 */
class InventorySelectionDialog implements RowEditor
{
   private EditorPanel selector;
   private DocumentEvent parent;

   /**
    * Zainicjuj panel wyboru
    * @param panel - pmocniczy panel
    * @param owner - widok macierzysty
    */
   public InventorySelectionDialog( EditorPanel panel, DocumentEvent owner )
   {
      this.selector = panel;
      this.parent = owner;
   }

   /**
    * Pobierz komponent przycisków
    * @returns selektor
    */
   @Override
   public EditorPanel getRowEditor()
   {
      return selector;
   }

   /**
    * Pobierz opis
    * @returns opis
    */
   @Override
   public String getSubtitle()
   {
      return MiniMarketTexts.getBundle().getString("TMiniMarketFunctions.Wybierz"); //NOI18N
   }

   /**
    * Pobierz tytuł
    * @return tytuł
    */
   @Override
   public String getTitle()
   {
      return MiniMarketTexts.getBundle().getString( "TMiniMarketFunctions.Wybieranie_dokumentu_remanentu" );
   }

   /**
    * Obsłuż naciśnięcie przycisku Wybierz
    * @param row numer wiersza
    */
   @Override
   public void setRowIndex( int row )
   {
      try
      {
         // row indexes the selector's rows, not a database position.
         ItemKey docId = selector.getRow( row ).getDocId();
         // Read without a callback. markDescriptionsDone runs on the raw record before the
         // inventory is loaded from it.
         DataRecord doc = ( AppContext.getDatabase() ).readDocument( docId, null );
         MiniMarketActions.markDescriptionsDone( doc );

         // Progress starts only after the raw read, so it covers the inventory load alone.
         ProgressCounter progress = parent.startProgress( MiniMarketTexts.getBundle().getString( "TMiniMarketFunctions.Odczyt_remanentu_z_bazy" ), 0, true, true, false, true );
         InventoryView inventory = DocumentLoader.loadInventory( doc, AppContext.getDatabase(), AppContext.getCatalog(), AppContext.getEnvironment(), progress );
         DocumentTypeConfig config = MiniMarketActions.loadDocumentTexts( DocumentKind.INVENTORY );

         // Utwórz widok remanentu i wyroluj widok
         parent.addView( DocumentViewFactory.createCashView( parent, inventory, false, true, AppContext.getPermissions(), config.values, config.enabled ), true );
         // Selects the view just added. The guard prevents selecting -1 when there are no views.
         if ( parent.getViewCount() > 0 ) parent.selectView( parent.getViewCount() - 1 );
      }
      catch ( Exception e )
      {
         // Any failure is shown as a read error and printed; setRowIndex does not rethrow.
         parent.showError( MiniMarketTexts.getBundle().getString( "TMiniMarketFunctions.Blad_podczas_odczytu_dokumentu_z_bazy" ), e.getMessage() );
         e.printStackTrace();
      }

   }

}
