/*
 * Row editor used while selecting a waste document. The chosen row of the editor panel gives a
 * DocId; the record is read, its descriptions are marked done, and it is merged with the current
 * operator and shift from the main model. The merged record is then loaded as an inactive receipt.
 * A waste view configured with the WASTE texts is added to the parent view and selected.
 */
package unnamed;

import pl.com.galnolix.pcpos7.application.main.AppContext;
import pl.com.galnolix.pcpos7.application.main.MainModel;

/*
 *
 *        Panel pomocniczy wykorzystywany w czasie wybierania dokumentu strat
 *
 */
class WasteSelectionDialog implements RowEditor
{
   /**
    * Panel that supplies the rows; the same object is returned by getRowEditor.
    */
   private EditorPanel selector;
   /**
    * View that receives the new waste view and any error messages.
    */
   private DocumentEvent parent;

   /**
    * Zainicjuj panel wyboru
    * @param panel - pmocniczy panel
    * @param owner - widok macierzysty
    */
   public WasteSelectionDialog( EditorPanel panel, DocumentEvent owner )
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
      return MiniMarketTexts.getBundle().getString( "TMiniMarketFunctions.Wybieranie_dokumentu_strat" );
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
         // The row index is resolved through the selector panel's row object, since this class has
         // no inherited records list.
         ItemKey docId = selector.getRow( row ).getDocId();
         DataRecord doc = ( AppContext.getDatabase() ).readDocument( docId, null );
         MiniMarketActions.markDescriptionsDone( doc );

         MainModel mainModel = AppContext.getController().getMainModel();
         // Carries the session's operator and shift; it is merged after the read record, so the
         // loaded document includes these two values.
         StructValue transformationDetails = new StructValue();
         transformationDetails.setString( "OperatorId", mainModel.getStatus().getOperatorId() );
         transformationDetails.setString( "ShiftId", mainModel.getStatus().getShiftId() );

         // The merged record is converted with the database, catalog and environment from
         // AppContext.
         DeliveryDocument document = DocumentLoader.loadDocument( RecordListFactory.merge( doc, transformationDetails ), AppContext.getDatabase(), AppContext.getCatalog(), AppContext.getEnvironment(), DocumentKind.INACTIVE_RECEIPT );
         DocumentTypeConfig config = MiniMarketActions.loadDocumentTexts( DocumentKind.WASTE );

         // Utwórz widok dokumentu strat i wyroluj widok
         parent.addView( DocumentViewFactory.createWasteView( parent, document, false, true, AppContext.getPermissions(), config.values, config.enabled ), true );
         // The newest view is at the last index, which is selected only when at least one view
         // exists.
         if ( parent.getViewCount() > 0 ) parent.selectView( parent.getViewCount() - 1 );
      }
      catch ( Exception e )
      {
         // The error is shown first with the exception's message, then the stack trace is printed.
         parent.showError( MiniMarketTexts.getBundle().getString( "TMiniMarketFunctions.Blad_podczas_odczytu_dokumentu_z_bazy" ), e.getMessage() );
         e.printStackTrace();
      }

   }

}
