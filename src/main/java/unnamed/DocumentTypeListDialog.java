/*
 * Document list panel whose title and record source are chosen from a numeric document type in the
 * constructor. When a row is chosen, its DocId key is read from the inherited records and passed,
 * with the calling view, to MiniMarketActions.createReceiptFromDocument. Any failure in that step
 * is printed and shown through the calling view instead of being rethrown.
 */
package unnamed;

import pl.com.galnolix.pos72db.RecordTypes;

/*
 *
 *              Dialog umożliwiający wybór dokumentu z bazy
 *
 */
class DocumentTypeListDialog extends DocumentListPanel
{
   /**
    * Localized document name chosen by the constructor switch; getDescription puts "Wybierz " in
    * front of it.
    */
   private String title;
   /**
    * For each listed type, this query and the column source below are built from the same record
    * type; for any code outside the switch, both stay null.
    */
   private DocumentDateSource documentQuery = null;
   private DocumentColumnSource documentFormat = null;

   /**
    * Calling view that receives the created document and any error message; it is separate from
    * the window passed to the superclass.
    */
   final DocumentEvent owner;

   /**
    *            Zainicjuj dialog
    *
    * @param owner      okno rodzic
    * @param documentType  typ rekordu dokumentu
    * @param panel        widok wywołujący
    */
   public DocumentTypeListDialog( MainWindow owner, final int documentType, DocumentEvent panel )
   {
      super( owner );
      this.owner = panel;

      // Each known code maps to one record type, which is used for both the query and the column
      // source; for example, 8 selects RECEIPT_RETURN for both.
      switch ( documentType )
      {
      //---------------Paragon----------------
      case 1:
         title = MiniMarketTexts.getBundle().getString("TMiniMarketFunctions.Paragon"); //NOI18N
         documentQuery = new DocumentDateSource( RecordTypes.RECEIPT );
         documentFormat = new DocumentColumnSource( RecordTypes.RECEIPT );
         break;
         //---------------Zwrot do paragonu----------------
      case 8:
         title = MiniMarketTexts.getBundle().getString( "TMiniMarketFunctions.Zwrot_do_paragonu" ); // NOI18N
         documentQuery = new DocumentDateSource( RecordTypes.RECEIPT_RETURN );
         documentFormat = new DocumentColumnSource( RecordTypes.RECEIPT_RETURN );
         break;
      //---------------Faktura do paragonu----------------
      case 9:
         title = MiniMarketTexts.getBundle().getString("TMiniMarketFunctions.Fakture_do_paragonu"); //NOI18N
         documentQuery = new DocumentDateSource( RecordTypes.RECEIPT_INVOICE );
         documentFormat = new DocumentColumnSource( RecordTypes.RECEIPT_INVOICE );
         break;

      //---------------Faktura do zwrotu do paragonu----------------
      case 12:
         title = MiniMarketTexts.getBundle().getString( "TMiniMarketFunctions.Fakture_do_zwrotu_do_paragonu" ); //NOI18N
         documentQuery = new DocumentDateSource( RecordTypes.RETURN_INVOICE );
         documentFormat = new DocumentColumnSource( RecordTypes.RETURN_INVOICE );
         break;

      //---------------WZ PARAGONOWA----------------
      case 13:
         title = MiniMarketTexts.getBundle().getString( "TMiniMarketFunctions.WZ_paragonowa" ); // NOI18N
         documentQuery = new DocumentDateSource( RecordTypes.RECEIPT_WZ );
         documentFormat = new DocumentColumnSource( RecordTypes.RECEIPT_WZ );
         break;

      //---------------WZ ----------------
      case 14:
         title = MiniMarketTexts.getBundle().getString("TMiniMarketFunctions.WZ"); //NOI18N
         documentQuery = new DocumentDateSource( RecordTypes.WZ );
         documentFormat = new DocumentColumnSource( RecordTypes.WZ );
         break;

      //---------------RW ----------------
      case 15:
         title = MiniMarketTexts.getBundle().getString("TMiniMarketFunctions.RW"); //NOI18N
         documentQuery = new DocumentDateSource( RecordTypes.RW );
         documentFormat = new DocumentColumnSource( RecordTypes.RW );
         break;
      //---------------Zamówienie wewnętrzne-----------------
      case 1003:
         title = MiniMarketTexts.getBundle().getString( "TMiniMarketFunctions.Zamowienie_wewnetrzne" );
         documentQuery = new DocumentDateSource( RecordTypes.INTERNAL_ORDER );
         documentFormat = new DocumentColumnSource( RecordTypes.INTERNAL_ORDER );
         break;

         //---------------Inny----------------
      default:
         // An unknown code only gets the WZ title; the query and column source are left null.
         title = MiniMarketTexts.getBundle().getString("TMiniMarketFunctions.WZ"); //NOI18N
         break;
      }
   }

   /**
    *            Pobierz opis przycisku Wybierz
    * @return etykieta przycisku Wybierz
    */
   @Override
   public String getSelectLabel()
   {
      return MiniMarketTexts.getBundle().getString( "TMiniMarketFunctions.Wybierz" );
   }

   /**
    *            Pobierz opis dla tabeli
    * @return opis
    */
   @Override
   public String getDescription()
   {
      // For code 1 the description is "Wybierz " followed by the localized Paragon text.
      return "Wybierz " + title;
   }

   /**
    *            Pobierz tytuł ekranu
    * @return tytuł ekranu
    */
   @Override
   public String getHeader()
   {
      return "Lista dokumentów";
   }

   /**
    *            Odczytaj wybrany dokument i wykonaj operację
    * @param row rekord wybrany z listy
    */
   @Override
   public void onRowChosen( int row )
   {
      try
      {
         // The list row index is turned into the document key stored in that row's DocId column.
         ItemKey docId = records.getKey( row, "DocId" );
         // Whatever the document type, the chosen key always goes to createReceiptFromDocument.
         MiniMarketActions.createReceiptFromDocument( docId, owner );
      }
      catch ( Exception e )
      {
         // Any exception is printed and then shown as a database read error with the exception's
         // message; it is not rethrown.
         e.printStackTrace();
         owner.showError( MiniMarketTexts.getBundle().getString( "TMiniMarketFunctions.Blad_podczas_odczytu_dokumentu_z_bazy" ), e.getMessage() );
      }
   }
}
