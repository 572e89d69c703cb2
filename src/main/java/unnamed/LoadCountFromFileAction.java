/*
 * Imports one or more inventory count files picked in a file chooser into the panel's inventory.
 * Each file is read by the handler from InventoryFileHandlerFactory and passed to
 * inventory.importDocument under a progress dialog, and the table model is reloaded after every
 * file. Items that could not be added are listed for each file. After all files, the last row is
 * selected and scrolled to, the table and side panel are redrawn and the panel state is refreshed.
 * Any exception stops the loop and is shown in one dialog.
 */
package unnamed;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFileChooser;
import javax.swing.event.TableModelEvent;

import pl.com.galnolix.pcpos7.application.main.ActionKeys;

class LoadCountFromFileAction implements ActionHandler3 {

   /**
    * {@link ActionBar Pasek akcji}, do którego należy
    * przywołana akcja.
    */
   final ActionBar context;
   final /* synthetic */ InventoryDocumentPanel owner;


   LoadCountFromFileAction( InventoryDocumentPanel owner, ActionBar lastContext ) {
      this.owner = owner;
      this.context = lastContext;
   }


   @Override
   public void performAction( DocumentEvent e ) {
      owner.hideSearchButtons( context );
      try {
         JFileChooser fc = FileChooserFactory.create( owner.directory + "\\", "" );
         // Several files may be chosen; they are imported in the order returned by
         // getSelectedFiles.
         fc.setMultiSelectionEnabled( true );
         fc.setDialogTitle( Translations.get().getString( "TVEInventory.Wskaz_plik_remanentu" ) );
         int returnVal = fc.showOpenDialog( owner.frame.getWindow() );
         if ( returnVal == JFileChooser.APPROVE_OPTION ) {
            File[] files = fc.getSelectedFiles();
            for ( File file : files ) {
               // Pobranie uchwytu do klasy obsługującej pliki remanentu
               final InventoryFileHandler fileHandler = InventoryFileHandlerFactory.getHandler();

               ToolbarButton cancel = owner.dialogs.createButton( ActionKeys.CANCEL, IconPosition.ICON_ON_LEFT );
               cancel.setText( Translations.get().getString( "TVEInventory.Anuluj" ) );
               final ProgressCounter progress = owner.dialogs.createProgress( Translations.get().getString( "TVEInventory.Odczyt_z_pliku" ), 0, true, true, false, true, cancel );

               // Filled by importDocument with the items it could not place on the document; a
               // fresh list for each file keeps each report separate.
               List notAddedItems = new ArrayList<>();
               try {
                  // Pobranie uchwytu do dokumentu TVE
                  final TveDocument doc = fileHandler.read( file.getAbsolutePath(), owner.logger );

                  owner.inventory.importDocument( doc, notAddedItems, progress, owner.roundingEnabled );
               }
               finally {
                  // The progress dialog closes even when reading or importing throws. The
                  // exception then leaves the loop and reaches the outer catch, so later files are
                  // not imported.
                  progress.close();
               }
               // The model is reloaded and a whole-table change is fired after each file, so the
               // table shows each import before that file's list of rejected items appears.
               owner.model.reload();
               owner.model.fireChange( new TableModelEvent( owner.model ) );
               if ( notAddedItems.size() > 0 ) {
                  owner.dialogs.showItemList( Translations.get().getString( "TVEInventory.Blad_podczas_odmrazania_dokumentu" ), Translations.get().getString( "TVEInventory.Towary_nie_dodane_na_dokument" ), notAddedItems );
               }
            }
            owner.model.fireChange( new TableModelEvent( owner.model, owner.model.getRowCount(), owner.model.getRowCount(), TableModelEvent.ALL_COLUMNS, TableModelEvent.UPDATE ) );

            // Ustawienie zaznaczonej pozycji na ostatnią wprowadzoną
            if ( owner.model.getRowCount() > 0 ) {
               // The guard keeps an empty table from trying to select row -1.
               owner.tablePanel.getTable().setRowSelectionInterval( owner.model.getRowCount() - 1, owner.model.getRowCount() - 1 );
            }

            // Przeskoczenie listy na ostatnie zaznaczone
            owner.tablePanel.getTable().scrollRectToVisible( owner.tablePanel.getTable().getCellRect( owner.model.getRowCount() - 1, 0, true ) );

            // Odświeżenie komponentów
            owner.tablePanel.getTable().revalidate();
            owner.tablePanel.getTable().repaint();
            owner.tablePanel.getSidePanel().revalidate();
            owner.tablePanel.getSidePanel().repaint();
            owner.tablePanel.revalidate();
            owner.tablePanel.repaint();
            owner.refreshState();
         }
      }
      catch ( Exception ex ) {
         ex.printStackTrace();
         owner.dialogs.showException( "uiToolkit", Translations.get().getString( "TVEInventory.Nie_udalo_sie_odczytac_pliku_z_informacja_o_remanencie" ), ex );
      }
   }
   @Override public void perform( DocumentEvent e ) { performAction(e); }

}
