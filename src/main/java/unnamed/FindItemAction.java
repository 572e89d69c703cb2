/*
 * Searches the inventory table for rows matching text entered in a search dialog and moves to the
 * first hit. The searched column is the document's selected column, or the product-name column
 * when none is set. The dialog's match mode and a numeric flag drive tablePanel.findRows, and the
 * result is stored in a new SearchNavigator on the panel. When there are matches, Next and
 * Previous buttons are added to the action bar once, so NextMatchAction and PreviousMatchAction
 * can later walk the same navigator.
 */
package unnamed;

import java.math.BigDecimal;

import javax.swing.JButton;

import pl.com.galnolix.pcpos7.application.main.ActionKeys;

class FindItemAction implements ActionHandler3 {

   /**
    * {@link ActionBar Pasek akcji}, do którego należy
    * przywołana akcja.
    */
   final ActionBar context;
   final /* synthetic */ InventoryDocumentPanel owner;


   FindItemAction( InventoryDocumentPanel owner, ActionBar lastContext ) {
      this.owner = owner;
      this.context = lastContext;
   }


   @Override
   public void performAction( DocumentEvent e ) {
      // Zero or one row stops the search with an error dialog.
      if ( owner.getRows().size() < 2 ) {
         owner.dialogs.showError( Translations.get().getString( "TVEInventory.Blad" ), Translations.get().getString( "TVEInventory.Przynajmniej_dwie_pozycje_musza_byc_na_remanencie" ) );
         return;
      }


      String preparedSearchText = "";
      // Stays -1 when no column has the wanted type, and the search is then skipped without any
      // message.
      int dColumn = -1;

      // Sprawdzenie po którym polu ma być przeprowadzone wyszukiwanie
      for ( int colIndex = 0; colIndex < owner.getColumns().length; colIndex++ ) {
         if ( owner.getDocument().getSelectedColumn() == null ) {
            // Gdy kolumna nie jest ustawiona, wyszukiwanie odbywa się po nazwie towaru
            if ( owner.getColumns()[ colIndex ].getType() == ColumnType.PRODUCTNAME ) {
               // The column header, with its HTML line-break and opening tags stripped, becomes
               // the text passed to the search dialog.
               preparedSearchText = owner.getColumns()[ colIndex ].getHeaderText().replace( "<BR>", "" ).replace( "<HTML>", "" );
               dColumn = colIndex;
               break;
            }
         }
         else {
            if ( owner.getColumns()[ colIndex ].getType() == owner.getDocument().getSelectedColumn() ) {
               // Wyszukiwanie po kolumnie ustawionej w dokumencie
               preparedSearchText = owner.getColumns()[ colIndex ].getHeaderText().replace( "<BR>", "" ).replace( "<HTML>", "" );
               dColumn = colIndex;
               break;
            }
         }
      }


      if ( dColumn != -1 ) {
         boolean isNumericSearch = false;
         // Columns whose values are BigDecimal switch the dialog and the row matching to numeric
         // mode, and the dialog's numeric text is read instead of its plain text.
         if ( owner.getColumns()[ dColumn ].getType().getValueClass() == BigDecimal.ZERO.getClass() ) {
            // Jeżeli pole wyszukiwania jest wartością numeryczną należy ustawić wybór
            // wartości min max do wyszukiwania
            isNumericSearch = true;
         }

         SearchDialog searchDialog = (SearchDialog) Settings.getDialogFactory().createSearchDialog( owner.dialogs, null, 0, 0, 0, isNumericSearch, preparedSearchText, Settings.getDialogFactory().getDefaultMatchMode() );
         owner.dialogs.showDialog( searchDialog, true );
         String searchTxT = isNumericSearch ? searchDialog.getNumericText() : searchDialog.getText();
         // Replacing the navigator discards any earlier search state kept on the panel.
         owner.searchNavigator = new SearchNavigator( owner, dColumn, searchDialog.getMatchMode() );
         owner.searchNavigator.setMatches( owner.tablePanel.findRows( dColumn, searchTxT, searchDialog.getMatchMode(), isNumericSearch ) );
         if ( owner.searchNavigator.getMatchCount() > 0 ) {

            // Dodanie do paska działań buttonów do przechodzenia po nawigatorze
            JButton next = context.getButton( "WyszukiwanieNastepny" );
            JButton prev = context.getButton( "WyszukiwaniePoprzedni" );

            // Buttons are looked up by key first, so repeated searches do not add duplicate Next
            // and Previous buttons.
            if ( next == null ) {
               context.addButton( Translations.get().getString( "TVEInventory.Nastepny" ), ActionKeys.SEARCH, "WyszukiwanieNastepny", Translations.get().getString( "TVEInventory.Nastepny" ), "TenDokument" );
            }
            if ( prev == null ) {
               context.addButton( Translations.get().getString( "TVEInventory.Poprzedni" ), ActionKeys.SEARCH, "WyszukiwaniePoprzedni", Translations.get().getString( "TVEInventory.Poprzedni" ), "TenDokument" );
            }

            // Pozycjonowanie i zaznaczenie pierwszego wiersza
            int row = owner.searchNavigator.next();
            owner.tablePanel.getTable().setRowSelectionInterval( row, row );

            // This is half the number of rows that fit in the viewport. For example, a 400-pixel
            // viewport with 20-pixel rows gives 400 / 20 = 20, halved to 10, so a hit at row 5
            // scrolls to row 15 if the table has more than 15 rows. This keeps the hit away from
            // the bottom edge.
            int divider = (int) ( owner.tablePanel.getTable().getParent().getSize().getHeight() / owner.tablePanel.getTable().getRowHeight() ) / 2;
            if ( ( row + divider ) < owner.tablePanel.getTable().getRowCount() ) {
               row += divider;
            }
            owner.tablePanel.getTable().scrollRectToVisible( owner.tablePanel.getTable().getCellRect( row, 0, true ) );
            owner.tablePanel.getTable().revalidate();

            // Aktualizacja przycisków wyszukiwania
            owner.updateSearchButtons( context );
         }
         else {
            owner.dialogs.showError( Translations.get().getString( "TVEInventory.Blad" ), Translations.get().getString( "TVEInventory.Nie_znaleziono_zadnych_pozycji" ) );
         }
      }
   }
   @Override public void perform( DocumentEvent e ) { performAction(e); }

}
