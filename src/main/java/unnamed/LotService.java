/*
 * Provides lot queries and lot reservations, running each call against the store on a new thread.
 * Every such call follows the same pattern: create a latch, start a task that calls the store and
 * releases the latch, then block on await. After that, any error the task recorded is rethrown, or
 * its result is turned into the return value, with records wrapped as LotImpl, LotEntryImpl or
 * LotSummaryImpl. Failures reach the caller as CashierException, some after being logged. The two
 * reservation calls return without doing anything while reservations are disabled.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.logging.Level;

import pl.com.galnolix.pcpos7.application.main.AppServices;
import pl.com.galnolix.pos72db.LotState;

class LotService implements LotManager {

    /**
     * Read only by reserveLot and cancelReservation, which return before any store work while it
     * is true.
     */
    private boolean reservationsDisabled = false;
    /**
     * Package-visible so that the task classes can reach the store through their owner.
     */
    DocumentConverter store = null;

    LotService( DocumentConverter store ) {
        this.store = store;
    }

    @Override
    public void setReservationsDisabled(boolean v) {
        reservationsDisabled = v;
    }

    @Override
    public boolean supportsReservations() {
        // Reports support regardless of reservationsDisabled.
        return true;
    }

    @Override
    public Lot[] getLotsForItem(ItemKey itemId, Amount locationRef, boolean activeOnly) throws CashierException {
       try{

          CompletionCallback latch = AppServices.createLatch();
          LotsForItemTask task = new LotsForItemTask(this, itemId, locationRef, activeOnly, latch);
          
          Thread thread = new Thread( task );
          thread.start();
          // Blocks the calling thread until the task releases the latch, which happens after it
          // has set result or error; a task error is then rethrown so it goes through the same
          // logging and wrapping as a direct failure.
          latch.await();
          
          if( task.error != null )
              throw task.error;

          DataRecord list = task.result;

          // Records come in the sub-list named Lots and become LotImpl objects in the store's
          // order, so an empty list gives an empty array.
          DbList items = list.getList( "Lots" );
          Lot[] result = new Lot[items.size()];
          for( int i=0; i<items.size(); i++ ) {
             result[i] = new LotImpl(this, (DataRecord)items.get( i ) );
          }
          return result;

       } catch( ServiceException e ) {
         AppServices.getLogger().log(Level.SEVERE, "Błąd podczas odczytu partii towaru, id=" + itemId.toString(), e);
         throw new CashierException( "Błąd odczytu partii towaru", e );
       } catch( ProgressException e ) {
           AppServices.getLogger().log(Level.SEVERE, "Błąd podczas odczytu partii towaru, id=" + itemId.toString(), e);
          throw new CashierException( "Błąd odczytu partii towaru", e );
       } catch( DataException2 e ) {
          AppServices.getLogger().log(Level.SEVERE, "Błąd podczas odczytu partii towaru, id=" + itemId.toString(), e);
         throw new CashierException( "Błąd odczytu partii towaru", e );
       }
    }

    @Override
    public Lot getLastLot( String lotNumber, Amount locationRef, ItemKey itemId ) throws CashierException {
       try {

          CompletionCallback latch = AppServices.createLatch();
          LastLotTask task = new LastLotTask( this, lotNumber, locationRef, itemId, latch );
          Thread thread = new Thread( task );
          thread.start();
          latch.await();
          if( task.error != null )
              throw task.error;

          Lot result = null;
          // A null record means no lot matched, and it is returned as null rather than raised as
          // an error.
          DataRecord lot = task.result;
          if( lot != null )
             result = new LotImpl( this, lot );
          return result;

       } catch( Throwable e ) {
  // Catching Throwable means even runtime failures and errors reach the caller as
  // CashierException.
  AppServices.getLogger().log(Level.SEVERE, "[readLastLot] Błąd podczas odczytu partii towaru, lotNr=" + lotNumber + ", id=" + itemId.toString(), e);
         throw new CashierException( "Błąd odczytu partii towaru", e );
       }
    }

    @Override
    public boolean isLotNumberUnused(String lotNumber) throws CashierException {
       try {
          CompletionCallback latch = AppServices.createLatch();
          LotNumberCheckTask task = new LotNumberCheckTask( this, lotNumber, latch );
          Thread thread = new Thread( task );
          thread.start();
          latch.await();
          if( task.error != null )
              throw task.error;

          DataRecord[] records = task.result;
          // A null or empty result means no lot uses the number; any record makes it used, so one
          // match returns false.
          if( records == null || records.length <= 0 )
             return true;

          return false;

       } catch( Throwable e ) {
            AppServices.getLogger().log(Level.SEVERE, "Błąd podczas odczytu partii towaru, docid=", e);
         throw new CashierException( "Błąd odczytu partii towaru", e );
       }
    }

    @Override
    public Lot[] getLotsForDocItem(ItemKey docId, ItemKey itemId) throws CashierException {
       try {

          CompletionCallback latch = AppServices.createLatch();
          LotsForDocItemTask task = new LotsForDocItemTask( this, docId, itemId, latch );
          Thread thread = new Thread( task );
          thread.start();
          latch.await();

          if( task.error != null )
              throw task.error;

          DataRecord list = task.result;

          DbList items = list.getList( "Lots" );
          Lot[] result = new Lot[items.size()];
          for( int i=0; i<items.size(); i++ ) {
             result[i] = new LotImpl(this, (DataRecord)items.get( i ) );
          }
          return result;

       } catch( Throwable e ) {
            AppServices.getLogger().log(Level.SEVERE, "Błąd podczas odczytu partii towaru, docid=" + docId.toString() + ", itemid=" + itemId.toString(), e);
         throw new CashierException( "Błąd odczytu partii towaru", e );
       }
    }

    @Override
    public ArrayList<LotEntry> getLotsForItems(ItemKey[] ids, ItemKey excludedRow, ItemKey departmentRef) throws CashierException {
       try{

          CompletionCallback latch = AppServices.createLatch();
          LotsForItemsTask task = new LotsForItemsTask( this, ids, excludedRow, departmentRef, latch );
          Thread thread = new Thread( task );
          thread.start();
          latch.await();
          
          if( task.error != null )
              throw task.error;

          // Each row of the returned list becomes a LotEntryImpl in order; there is no Lots
          // sub-list here, unlike the Lot queries.
          DbList list = task.result;
          ArrayList<LotEntry> result = new ArrayList<LotEntry>();
          for( int i=0; i<list.size(); i++ ) {

             DataRecord record = (DataRecord) list.get( i );
             LotEntry item = new LotEntryImpl( this, record );
             result.add( item );
          }
          return result;

       } catch( Throwable e ) {
          // Wraps the failure without logging it, unlike the single-item lookups.
          throw new CashierException( "Błąd odczytu partii towaru", e );
       }
    }

    @Override
    public ArrayList<LotEntry> getLotsForDocument(ItemKey recordId) throws CashierException {
       try{

          CompletionCallback latch = AppServices.createLatch();
          LotsForDocumentTask task = new LotsForDocumentTask(this, recordId, latch);
           Thread thread = new Thread( task );
          thread.start();
          latch.await();
          
          if( task.error != null )
              throw task.error;
          
          DbList list = task.result;
          ArrayList<LotEntry> result = new ArrayList<LotEntry>();
          for( int i=0; i<list.size(); i++ ) {

             DataRecord record = (DataRecord) list.get( i );
             LotEntry item = new LotEntryImpl(this, record );
             result.add( item );
          }
          return result;

       } catch( Throwable e ) {
          throw new CashierException( "Błąd odczytu partii towaru", e );
       }
    }

    @Override
    public DbList getLotsPage(int firstRecord, int size, int direction) throws CashierException {
          try{

          CompletionCallback latch = AppServices.createLatch();
          // The paging arguments go to the task unchanged, and the store's list is returned
          // without wrapping.
          LotsPageTask task = new LotsPageTask(this, firstRecord, size, direction, latch);
          Thread thread = new Thread( task );
          thread.start();
          latch.await();
          
          if( task.error != null )
              throw task.error;
          
          return task.result;

       } catch( Throwable e ) {
          throw new CashierException( "Błąd odczytu partii towaru", e );
       }
    }

     @Override
    public ArrayList<LotSummary> getActiveLots(int first, boolean includeEmptyLots) throws CashierException {
       try {

          CompletionCallback latch = AppServices.createLatch();
          // includeEmptyLots is not passed to the task; the filtering happens below, after the
          // whole page has been read.
          ActiveLotsTask task = new ActiveLotsTask( this, first, latch );
          Thread thread = new Thread( task );
          thread.start();
          latch.await();
          
          if( task.error != null )
              throw task.error;

          DbList list = task.result;
          ArrayList<LotSummary> result = new ArrayList<LotSummary>();
          for( int i=0; i<list.size(); i++ ) {

             DataRecord record = (DataRecord) list.get( i );

             LotSummaryImpl lot = new LotSummaryImpl( this, record );
             // Lots in state LotState.EMPTY are dropped unless includeEmptyLots is set; for
             // example, three records with one empty lot give two summaries.
             if( includeEmptyLots || lot.state != LotState.EMPTY )
                 result.add( lot );
          }
          return result;

       } catch( Throwable e ) {
          throw new CashierException( "Błąd odczytu partii towaru", e );
       }
    }

    @Override
    public Lot findFirstLot(ItemKey itemId, boolean unassigned, boolean activeOnly) throws CashierException {
       try {

          CompletionCallback latch = AppServices.createLatch();
          FirstLotTask task = new FirstLotTask( this, itemId, latch, activeOnly, unassigned );
          Thread thread = new Thread( task );
          thread.start();
          latch.await();
          
          if( task.error != null )
              throw task.error;
          
          Lot result = null;
          // Only the first record of the Lots list is used, and a missing list gives a null
          // result.
          DbList lots = task.result.getList( "Lots" );
          if( lots != null )
          {
             DataRecord lot = (DataRecord) lots.get( 0 );
             result = new LotImpl( this, lot );
          }
          return result;
       } catch( Throwable e ) {
          throw new CashierException( "Błąd odczytu partii towaru", e );
       }
    }

    @Override
    public void reserveLot(ItemKey itemId, Amount locationRef, boolean activeOnly) throws CashierException {
       // Returns silently while reservations are disabled, so callers need not check the flag
       // themselves.
       if( reservationsDisabled )
          return;

       try {
          
          CompletionCallback latch = AppServices.createLatch();
           // Nothing is returned; success is simply the absence of a task error.
           ReserveLotTask task = new ReserveLotTask(this, itemId, locationRef, activeOnly, latch);
          Thread thread = new Thread( task );
          thread.start();
          latch.await();

          if( task.error != null )
              throw task.error;

       } catch( ServiceException e ) {
         AppServices.getLogger().log(Level.SEVERE, "Błąd podczas rezerwowania partii towaru, id=" + itemId.toString(), e);
         throw new CashierException( "Błąd rezerwacji partii towaru", e );
       } catch( ProgressException e ) {
          AppServices.getLogger().log(Level.SEVERE, "Błąd podczas rezerwowania partii towaru, id=" + itemId.toString(), e);
          throw new CashierException( "Błąd rezerwacji partii towaru", e );
       }
    }

    @Override
    public void cancelReservation(ItemKey itemId, Amount locationRef) throws CashierException {
       if( reservationsDisabled )
          return;

       try{

          CompletionCallback latch = AppServices.createLatch();
          CancelReservationTask task = new CancelReservationTask(this, itemId, locationRef, latch);
          Thread thread = new Thread( task );
          thread.start();
          latch.await();
          
          if( task.error != null )
              throw task.error;

       } catch( ServiceException e ) {
          AppServices.getLogger().log(Level.SEVERE, "Błąd podczas wycofania rezerwacji partii towaru, id=" + itemId.toString(), e);
         throw new CashierException( "Błąd wycofania rezerwacji partii towaru", e );
       } catch( ProgressException e ) {
         AppServices.getLogger().log(Level.SEVERE, "Błąd podczas wycofania rezerwacji partii towaru, id=" + itemId.toString(), e);
         throw new CashierException( "Błąd wycofania rezerwacji partii towaru", e );
       }
    }

    @Override
    public Lot findLot(ItemKey docId, Amount departmentRef, String lotNumber, Amount itemNr) throws CashierException {
       try {

          CompletionCallback latch = AppServices.createLatch();
          LotSearchTask task = new LotSearchTask( this, docId, departmentRef, lotNumber, itemNr, latch );
          Thread thread = new Thread( task );
          thread.start();
          latch.await();
          
          if( task.error != null )
              throw task.error;
          
          if( task.result == null )
             return null;
          // A null record from the task returns null; otherwise the record is wrapped as a
          // LotImpl.
          return new LotImpl( this, task.result );

       } catch( ServiceException e ) {
            AppServices.getLogger().log(Level.SEVERE, "Błąd podczas wyszukiwania partii towaru");
       throw new CashierException( "Błąd podczas wyszukiwania partii towaru", e );
       } catch( ProgressException e ) {
          AppServices.getLogger().log(Level.SEVERE, "Błąd podczas wyszukiwania partii towaru", e);
       throw new CashierException( "Błąd podczas wyszukiwania partii towaru", e );
       } catch ( DataException2 e ) {
          AppServices.getLogger().log(Level.SEVERE, "Błąd podczas wyszukiwania partii towaru", e);
       throw new CashierException( "Błąd podczas wyszukiwania partii towaru", e );
       }
    }

    @Override
    public HashMap<String, LotInfo> getLotsByIds(ItemKey[] itemIds) throws CashierException {
       try {

          CompletionCallback latch = AppServices.createLatch();
          LotsByIdTask task = new LotsByIdTask( this, itemIds, latch );
          Thread thread = new Thread( task );
          thread.start();
          latch.await();

          if( task.error != null )
              throw task.error;

          // Returns the task's map as it stands, with no copy made here.
          return task.lotsById;

       } catch( ServiceException e ) {
            AppServices.getLogger().log(Level.SEVERE, "Błąd podczas wyszukiwania partii towaru");
       throw new CashierException( "Błąd podczas wyszukiwania partii towaru", e );
       } catch( ProgressException e ) {
          AppServices.getLogger().log(Level.SEVERE, "Błąd podczas wyszukiwania partii towaru", e);
       throw new CashierException( "Błąd podczas wyszukiwania partii towaru", e );
       }
    }

}
