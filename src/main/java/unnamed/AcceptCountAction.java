/*
 * Accepts an inventory count document. An issue date before the closed period's end is rejected
 * first. Otherwise StockUpdateTask runs the stock update on a new thread while this method waits
 * on a CompletionCallback shared with it, and then the panel is locked. Any DocumentException,
 * whether from the wait or recorded by the task, ends in the same error dialog.
 */
package unnamed;

class AcceptCountAction implements ActionHandler3 {

   final /* synthetic */ InventoryDocumentPanel owner;


   AcceptCountAction( InventoryDocumentPanel owner ) {
      this.owner = owner;
   }


   @Override
   public void performAction( DocumentEvent e ) {
      /**
       * Sprawdzenie czy data wystawienia nie jest
       * wcześniejsza od końca okresu zamkniętego.
       */
      if ( owner.getDocument().getIssueDate().compareTo( owner.getClosedPeriodEnd() ) < 0 ) {

         // Reached only when the issue date is strictly earlier than the period end; an issue date
         // equal to the period end passes.
         owner.dialogs.showWarning( Translations.get().getString( "ADeliveryVisualEditor.Zla_data_wystawienia" ), Translations.get().getString( "ADeliveryVisualEditor.Data_wystawienia_nie_moze_byc_wczesniejsza_od_konca_okresu_zamknietego" ) );
         return;
      }

      try {
         /**
          * Uruchomienie watku, który rozpocznie akceptacje stanów bez
          * blokowania ekranu swingowego.
          */
         CompletionCallback callback = owner.dialogs.createTaskProgress( Translations.get().getString( "TVEInventory.Naprawa_stanow_towarowych" ), 0, true, true, true, true );
         // The task and this method share the callback: the task calls complete() when it
         // finishes, which releases waitForCompletion below.
         StockUpdateTask updateTask = new StockUpdateTask( this, callback );
         // Utworzenie i uruchomienie nowego wątku
         new Thread( updateTask ).start();

         try {
            callback.waitForCompletion();
         }
         catch ( ProgressException ex ) {
            ex.printStackTrace();
            throw new DocumentException( Translations.get().getString( "TVEInventory.Blad_podczas_aktualizacji_stanow_towarowych" ), ex );
         }

         // The worker thread cannot throw into this thread, so its stored DocumentException is
         // rethrown here. That sends it to the common catch and skips the success steps.
         if ( updateTask.getError() != null ) throw updateTask.getError();

         owner.dialogs.showInfo( Translations.get().getString( "TVEInventory.Akceptacja_remanentu" ), Translations.get().getString( "TVEInventory.Dokument_zostal_zaakceptowany" ) );
         // Only after a successful update is the panel switched to simple mode and made read-only.
         owner.simpleMode = true;
         owner.setEditable( false );
      } catch ( DocumentException ex ) {
         ex.printStackTrace();
         owner.dialogs.showException( Translations.get().getString( "TVEInventory.Blad_podczas_akceptacji_remanentu" ), Translations.get().getString( "TVEInventory.Nie_udalo_sie_zatwierdzic_remanentu" ), ex );
      }
   }
   @Override public void perform( DocumentEvent e ) { performAction(e); }

}
