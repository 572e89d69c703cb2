/*
 * Writes the current inventory count to a .rem file through the handler from
 * InventoryFileHandlerFactory. Duplicate items must be merged first: the user is asked, and a NO
 * or a failed merge ends the action. With countingEnabled the user picks the target file;
 * otherwise a name built from the current time is used in the panel's directory. The write runs
 * under a progress dialog, and success or any exception is reported in a dialog.
 */
package unnamed;

import java.io.File;
import java.util.logging.Level;

import javax.swing.JFileChooser;

import pl.com.galnolix.pcpos7.application.main.ActionKeys;

class SaveCountToFileAction implements ActionHandler3 {

   /**
    * {@link ActionBar Pasek akcji}, do którego należy
    * przywołana akcja.
    */
   final ActionBar context;
   final /* synthetic */ InventoryDocumentPanel owner;


   SaveCountToFileAction( InventoryDocumentPanel owner, ActionBar lastContext ) {
      this.owner = owner;
      this.context = lastContext;
   }


   @Override
   public void performAction( DocumentEvent e ) {
      owner.hideSearchButtons( context );
      if ( owner.inventory.hasDuplicateItems() ) {
         Answer answer = owner.dialogs.askQuestion( "Uwaga", "Przed zapisaniem remanentu do pliku należy scalić pozycję. Czy uruchomić taką operację teraz?" );
         // Only NO aborts. A merge exception is logged at SEVERE and also ends the action, without
         // any dialog.
         if ( answer == Answer.NO ) return;
         try {
            owner.mergeItems();
         }
         catch ( Exception exception ) {
            owner.logger.logError( Level.SEVERE, "Błąd przy scalaniu pozycji na dokumencie remanentu: " + exception.getMessage(), exception );
            return;
         }
      }
      try {
         String fileName = null;


         if ( owner.countingEnabled ) {
            String fileAddress = null;
            JFileChooser fc = FileChooserFactory.create( owner.directory + "\\", "" );
            // Several files may be selected, but the loop breaks after the first, so only that
            // path is used.
            fc.setMultiSelectionEnabled( true );
            fc.setDialogTitle( Translations.get().getString( "TVEInventory.Wskaz_plik_remanentu" ) );
            int returnVal = fc.showOpenDialog( owner.frame.getWindow() );
            if ( returnVal == JFileChooser.APPROVE_OPTION ) {
               File[] files = fc.getSelectedFiles();
               for ( File file : files ) {
                  fileAddress = file.getAbsolutePath();
                  break;
               }
            }
            // Bez wybranego pliku zapis nie jest wykonywany
            if ( fileAddress == null ) {
               return;
            }
            // Appends the extension without doubling the dot: "count." becomes "count.rem",
            // "count" becomes "count.rem", and a name already ending in .rem is kept.
            if ( !fileAddress.endsWith( ".rem" ) ) {
               if ( fileAddress.endsWith( "." ) )
                  fileAddress += "rem";
               else
                  fileAddress += ".rem";
            }
            fileName = fileAddress;
         }

         // Pobranie uchwytu do dokumentu TVE
         final TveDocument doc = owner.inventory.getTveDocument();

         // Pobranie uchwytu do klasy obsługującej zapis do pliku
         final InventoryFileHandler file = InventoryFileHandlerFactory.getHandler();

         // Pobranie czasu w postaci, która wykorzystywana jest w nazwie pliku
         CalendarDate now = CalendarFactory.now();

         // Used only when no file was chosen above, which happens only when countingEnabled is
         // false. The name is Rem_ followed by year, month, day, hour and minute joined by
         // underscores, placed in the panel's directory.
         if ( fileName == null )
            fileName = owner.directory + System.getProperty( "file.separator" ) + "Rem_" + "" + now.getYear() + "_" + now.getMonth() + "_" + now.getDay() + "_" + now.getHour() + "_" + now.getMinute() + ".rem";

         ToolbarButton cancel = owner.dialogs.createButton( ActionKeys.CANCEL, IconPosition.ICON_ON_LEFT );
         cancel.setText( Translations.get().getString( "TVEInventory.Anuluj" ) );
         final ProgressCounter progress = owner.dialogs.createProgress( Translations.get().getString( "TVEInventory.Zapis_do_pliku" ), 0, true, true, false, true, cancel );
         try {
            file.write( fileName, doc, progress, owner.logger );
         }
         finally {
            // The progress dialog is closed both on success and when writing throws, before the
            // catch block runs.
            progress.close();
         }
         // Reached only when write returns normally; the dialog shows the full path that was
         // written.
         owner.dialogs.showInfo( Translations.get().getString( "TVEInventory.Zapis_do_pliku" ), Translations.get().getString( "TVEInventory.Remanent_zostal_zapisany_do_pliku_o_nazwie" ) + ": " + fileName );
      }
      catch ( Exception ex ) {
         ex.printStackTrace();
         owner.dialogs.showException( "uiToolkit", Translations.get().getString( "TVEInventory.Nie_udalo_sie_zapisac_remanentu_do_pliku" ), ex );
      }
   }
   @Override public void perform( DocumentEvent e ) { performAction(e); }

}
