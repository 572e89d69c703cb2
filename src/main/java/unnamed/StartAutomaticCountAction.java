/*
 * Runs the inventory's automatic count. When both roundingEnabled and lockQuantities are set, an
 * options dialog first asks whether to add missing items. A FinalStateDialog then supplies the
 * filter, final-state mode and value range passed to inventory.runAutomaticCount under a progress
 * dialog; the count runs only if that dialog is accepted with a final state set. Items that could
 * not be added are listed. The model is reloaded on every path that reaches the end, even when no
 * count ran.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

import javax.swing.event.TableModelEvent;

import pl.com.galnolix.pcpos7.application.main.ActionKeys;
import pl.com.galnolix.pcpos7.application.main.MainConstants;

class StartAutomaticCountAction implements ActionHandler3 {

   /**
    * {@link ActionBar Pasek akcji}, do którego należy
    * przywołana akcja.
    */
   final ActionBar context;
   final /* synthetic */ InventoryDocumentPanel owner;


   StartAutomaticCountAction( InventoryDocumentPanel owner, ActionBar lastContext ) {
      this.owner = owner;
      this.context = lastContext;
   }


   @Override
   public void performAction( DocumentEvent e ) {
      owner.hideSearchButtons( context );
      try {
         boolean addMissing = false;
         // automaticType and finalAmountText are used only in the INFO log line below; "brak" is
         // logged when no options dialog was shown.
         String automaticType = "";
         String finalAmountText = "";

         // Jeżeli obie opcje są włączone, to po naciśnięciu tego przycisku trzeba najpierw zapytać
         // czy dopełniać wpisane pozycje pozycjami brakującymi w magazynie czy nie.
         if ( owner.roundingEnabled && owner.lockQuantities ) {

            AutomaticOptionsDialog on = new AutomaticOptionsDialog( owner.dialogs, MainConstants.DIALOG_ICON, MainConstants.DIALOG_BACKGROUND, ActionKeys.CANCEL, ActionKeys.CONFIRM, DialogDefaults.get(), DialogDefaults.get() );
            owner.dialogs.showDialog( on, true );
            // Closing the options dialog without confirming ends the action before any count or
            // model reload.
            if ( !on.isConfirmed() ) {
               return;
            }
            addMissing = on.isAddMissingSelected();
            if ( addMissing ) {
               automaticType += Translations.get().getString( "TVEInventory.Uzupelnienie_wpianych_pozyacji_poprzez_dodanie_brakujacych" );
            }
            else {
               automaticType += Translations.get().getString( "TVEInventory.Uzupelnienie_wpisanych_pozycji" );
            }
         }
         else {
            automaticType += "brak";
         }

         FinalStateDialog amountDialog = ComponentStyler.createFinalStateDialog( owner.dialogs, owner.inventory.getCountSettings(), true );
         // Checked case by case, this condition is true for every combination of roundingEnabled
         // and addMissing, so the final-state dialog is shown on every path that reaches here.
         if ( !owner.roundingEnabled || ( addMissing && owner.roundingEnabled ) || ( owner.roundingEnabled && !addMissing ) ) {
            owner.dialogs.showDialog( amountDialog, true );
         }

         /**
          * Pobranie ustawionych parametrów i uruchomienie remanentu
          */
         if ( amountDialog.getFinalState() != null && amountDialog.isAccepted() ) {
            // Final states other than the two listed leave finalAmountText empty in the log line.
            switch ( amountDialog.getFinalState() ) {
               case StanKoncowyZerowy:
                  finalAmountText = "zerowy";
                  break;
               case StanKoncowyZerujeTylkoUjemne:
                  finalAmountText = "zeruje tylko stany ujemne";
                  break;
            }
            ToolbarButton cancel = owner.dialogs.createButton( ActionKeys.CANCEL, IconPosition.ICON_ON_LEFT );
            cancel.setText( Translations.get().getString( "TVEInventory.Anuluj" ) );
            final ProgressCounter progress = owner.dialogs.createProgress( Translations.get().getString( "TVEInventory.Ladowanie_towarow_z_bazy" ), 0, true, true, false, true, cancel );

            owner.logger.log( Level.INFO, "Remament|Automat|rozpoczęcie działania automatu|Opcja: " + automaticType + "| Stan końcowy " + finalAmountText );
            List errors = new ArrayList<>();
            try {
               // errors is filled by runAutomaticCount with items it could not add. Progress is
               // closed on both success and failure. A failure is shown but does not skip the
               // error list or the reload below.
               owner.inventory.runAutomaticCount( amountDialog.getFilter(), progress, amountDialog.getFinalState(), addMissing, owner.roundingEnabled, owner.lockQuantities, owner.logger, errors, amountDialog.getFromValue(), amountDialog.getToValue() );
               progress.close();
            }
            catch ( Exception ex ) {
               ex.printStackTrace();
               progress.close();
               owner.dialogs.showException( Translations.get().getString( "TVEInventory.Blad" ), ex.getMessage(), ex );
            }
            if ( errors.size() > 0 ) {
               owner.dialogs.showItemList( Translations.get().getString( "TVEInventory.Blad_podczas_odmrazania_dokumentu" ), Translations.get().getString( "TVEInventory.Towary_nie_dodane_na_dokument" ), errors );
            }
         }
         owner.model.reload();
         // The INSERT event covers only the last row, at index row count minus one.
         owner.model.fireChange( new TableModelEvent( owner.model, owner.model.getRowCount() - 1, owner.model.getRowCount() - 1, TableModelEvent.ALL_COLUMNS, TableModelEvent.INSERT ) );
      }
      catch ( Exception ex ) {
         ex.printStackTrace();
      }
   }
   @Override public void perform( DocumentEvent e ) { performAction(e); }

}
