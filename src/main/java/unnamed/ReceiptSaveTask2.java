/*
 * Runs the save-and-print sequence of a receipt editor's document for the WydaniePrezentu and
 * PrzyjecieOpakowan types. The steps go in a fixed order: save inactive, print, recalculate
 * loyalty points for gift issues, mark the editor activated, notify the loyalty listener, then
 * send a cashier event. Each step is reported to the ReceiptProgress monitor and advances
 * editor.state, so the state shows the last step that succeeded. Each handled failure reports the
 * error, calls monitor.finished, releases editor.saveLock and returns early. The success path
 * releases the same lock before the cashier event is sent.
 */
package unnamed;

import pl.com.galnolix.cashierevents.CashierEventListener;
import pl.com.galnolix.pcpos7.application.main.AppContext;

class ReceiptSaveTask2 implements Runnable
{
  /**
   * Receives a callback at the start and end of each stage and whenever a stage fails.
   */
  private ReceiptProgress monitor = null;
  /**
   * Shared editor whose fields this task reads and updates as the run moves through its stages.
   */
  final ReceiptEditor editor;

  public ReceiptSaveTask2( ReceiptEditor editor, ReceiptProgress monitor )
  {
    this.editor = editor;
    this.monitor = monitor;
  }

  public void run()
  {
    FiscalPrintSession fiscalPrintSession = null;
    FiscalPrintResult fiscalPrintResult = null;

    // Defaults passed to the loyalty listener when no loyalty session produced a result: not
    // closed, zero bonuses and no extra items.
    boolean closeReceipt = false;
    Amount collectedBonus = Money.ZERO;
    Amount deductedBonus = Money.ZERO;
    PrintItem[] extraItems = new PrintItem[ 0 ];

    // Zapisanie dokumentu w stanie nieaktywnym.
    //*****************************************************************************************************

    monitor.started();

    editor.state = ReceiptState.STARTED;

    monitor.savingInactive();

    try {

      // Only the two listed document types are saved here; any other type skips the save and still
      // goes on to inactiveSaved and the print step.
      if ( editor.documentType == DocumentType.WydaniePrezentu )
        ApplicationContext.getInstance().getDocumentStore().saveGiftIssue( editor.receipt );

      else if ( editor.documentType == DocumentType.PrzyjecieOpakowan )
        ApplicationContext.getInstance().getDocumentStore().savePackagingReceipt( editor.receipt );

    } catch ( ReceiptSaveException ex ) {

      // A ReceiptSaveException keeps its own message, while an unexpected RuntimeException gets
      // the bundle's generic message.
      monitor.saveFailed( new ReceiptException2( ex.getMessage(), ex ) );

      monitor.finished();

      // The save lock is released on every failure return so it is not left held after the task
      // stops.
      editor.saveLock.unlock();

      return;

    } catch ( RuntimeException ex ) {

      monitor.saveFailed( new ReceiptException2( 
        Messages3.getBundle().getString( "TReceiptEditor.Blad_podczas_zapisu_niekatywnego_dokumentu" ), ex ) );

      monitor.finished();

      editor.saveLock.unlock();

      return;

    }

    monitor.inactiveSaved();

    editor.state = ReceiptState.INACTIVE_SAVED;

    monitor.printing();

    // Jesli ilosc punktow nie jest jeszcze znana to ustawienie wartosci domyslnej.
    //*****************************************************************************************************

    PrintOutcome printOutcome = editor.receipt.getPointsInfo();

    // A missing or unknown points result becomes a known zero result, so later steps see 0 points
    // and 0 bonus rather than null.
    if ( printOutcome == null || !printOutcome.isKnown() )
      editor.receipt.setPointsInfo( new EmptyPointsResult() );

    // Wydrukowanie dokumentu.
    //*****************************************************************************************************

    try {

      // The numerator value is passed as text, so a number of 42 prints as "42".
      if ( editor.documentType == DocumentType.WydaniePrezentu )
        editor.printReceipt( monitor, editor.receipt.getDocument(), Integer.toString( editor.numerator.getNumber() ) );

      else if ( editor.documentType == DocumentType.PrzyjecieOpakowan )
        // protokol przyjecia opakowan.
        //============================================================================================

        editor.printPackagingProtocol( monitor, editor.receipt.getDocument(), Integer.toString( editor.numerator.getNumber() ) );

    } catch ( PrintException printEx ) {

      // After a print failure the state stays INACTIVE_SAVED.
      monitor.printFailed( new ReceiptException2(
        Messages3.getBundle().getString( "TReceiptEditor.Blad_podczas_wydruku_dokumentu" ), printEx ) );

      monitor.finished();

      editor.saveLock.unlock();

      return;

    }

    // Przeliczenie punktow dla dokumentu wydania prezentow.
    //=============================================================================================

    try {

      // Points are recalculated only when loyalty is enabled and the document is a gift issue;
      // packaging receipts skip this block.
      if ( AppContext.getInstance().getLoyaltySettings().isEnabled()
          && editor.documentType == DocumentType.WydaniePrezentu ) {

        ReceiptContext receiptContext = new ReceiptContext( editor );

        // A session is opened only when a controller exists and is active; otherwise the session
        // stays null and no points are stored.
        if ( editor.loyaltyController != null && editor.loyaltyController.isActive() )
          // Otwarcie transakcji obslugujacej system lojalnosci.
          fiscalPrintSession = editor.loyaltyController.openSession( editor.receipt.getId(), receiptContext );

        if ( fiscalPrintSession != null ) {

          fiscalPrintResult = fiscalPrintSession.getResult();

          Amount loyaltyRedeemValue = editor.receipt.getLoyaltyData().getRedeemValue();

          // Stores the points computed by the session together with the redeem value taken from
          // the receipt's loyalty data.
          ApplicationContext.getInstance().getDocumentStore().saveLoyaltyPoints(
            editor.receipt.getId(), fiscalPrintResult.getPoints(), loyaltyRedeemValue );
        }

      }

    } catch ( ReceiptSaveException ex ) {

      // Any opened session is closed before the failure is reported; both catch blocks do the same
      // work.
      if ( fiscalPrintSession != null )
        fiscalPrintSession.close();

      monitor.loyaltyFailed( new ReceiptException2( 
        Messages3.getBundle().getString( "TReceiptEditor.Blad_podczas_zapisu_punktow_lojalnosciowych_dla_dokumentu_wydania_prezentu" ), ex ) );

      monitor.finished();

      editor.saveLock.unlock();

      return;

    } catch ( LoyaltyException | RuntimeException ex ) {

      if ( fiscalPrintSession != null )
        fiscalPrintSession.close();

      monitor.loyaltyFailed( new ReceiptException2( 
        Messages3.getBundle().getString( "TReceiptEditor.Blad_podczas_zapisu_punktow_lojalnosciowych_dla_dokumentu_wydania_prezentu" ), ex ) );

      monitor.finished();

      editor.saveLock.unlock();

      return;

    }

    // PRINTED is reached only after both printing and the loyalty step have succeeded.
    editor.state = ReceiptState.PRINTED;

    // Koniec nowego etapu tworzenia dokumentu.
    editor.newStage = null;
    editor.newStageData = null;

    // Zapisanie dokumentu w stanie aktywnym.
    //*****************************************************************************************************

    monitor.savingActive();

    // ACTIVATED is set without any store call in this method.
    editor.state = ReceiptState.ACTIVATED;

    // OK. Dokument zapisany i wydrukowany.
    editor.documentModel.update( editor.receipt, true );

    editor.pendingChange = null;

    // Marks the document as saved once its model has been updated and no pending change remains.
    editor.documentSaved = true;

    if ( fiscalPrintSession != null )
      fiscalPrintSession.close();

    // finish(true) is called whenever a controller exists, even if it was inactive and no session
    // was opened.
    if ( editor.loyaltyController != null ) {
      ReceiptContext receiptContext = new ReceiptContext( editor );
      editor.loyaltyController.finish( true, receiptContext );
    }

    // With a session result, its collected and deducted bonuses and its extra items are forwarded;
    // otherwise the defaults declared at the top are used.
    if ( fiscalPrintResult != null )

      ApplicationContext.getLoyaltyListener().documentPrinted(
        editor.documentModel,
        true,
        fiscalPrintResult.getCollectedBonus(),
        fiscalPrintResult.getDeductedBonus(), Money.ZERO, fiscalPrintResult.getExtraItems(), editor.getOwnerWindow() );

    else
      // Do kontrolera systemu lojalnosci przekazywany jest komunikat o
      // zakonczeniu wydruku dokumentu.

      ApplicationContext.getLoyaltyListener().documentPrinted(
        editor.documentModel,
        closeReceipt, collectedBonus, deductedBonus, Money.ZERO, extraItems, editor.getOwnerWindow() );

    // FINISHED is set before the lock is released, so the cashier event below runs with the lock
    // already free.
    editor.state = ReceiptState.FINISHED;

    // Reset
    editor.saveLock.unlock();

    // Informacja o zapisaniu dokumentu.
    //=============================================================================================

    if ( editor.cashierEvents != null ) {

      // Sums the group totals, so groups of 10.00 and 5.00 give 15.00; if a ReceiptException
      // interrupts the loop, the partial sum is kept.
      Amount totals = Money.ZERO;

      try {

        for ( ItemGroup group : editor.documentModel.getItemGroups() )
          totals = totals.add( group.getTotal() );

      } catch ( ReceiptException ex ) {
        ex.printStackTrace();
      }

      // Stays 0 when reading the number throws ReceiptNumberException.
      int documentNumber = 0;

      try {
        documentNumber = editor.documentModel.getDocumentNumber();

      } catch ( ReceiptNumberException ex ) {
        // TODO: Obsluzyc wyjatki zwiazane z numeracja.
      }

      // Types other than the two handled ones are reported as "?".
      String documentType = "?";

      if ( editor.documentType == DocumentType.WydaniePrezentu )
        documentType = "WydaniePrezentu";

      else if ( editor.documentType == DocumentType.PrzyjecieOpakowan )
        documentType = "PrzyjecieOpakowan";

      editor.cashierEvents.notifyDocumentSaved(
        editor.documentModel.getHeader().getId(),
        editor.documentModel.getDate(),
        totals,
        "",
        documentNumber,
        documentType,
        new CashierEventListener( new ReceiptContext( editor ) ) );
    }

    // Reported last, after the lock has been released and the cashier event has been sent.
    monitor.finished();
  }
}
