/*
 * Creates a record for the given key through owner.service.createRecord, passing the latch and the
 * newRecord flag, and counts the latch down in finally.
 */
package unnamed;

class ReadTask implements Runnable {

    private boolean flag;
    public DataRecord result;
    ServiceException error;
    final PosFacade owner;
    /**
     * Storage failures go here rather than into error, so a caller has to check both fields to see
     * whether the call failed.
     */
    StorageException checkedError;
        
    private ItemKey key;
    private CompletionLatch latch;
    private OperatorRegistry printer;
    private RecordSet device;
    private Database reader;
    private CalendarDate session;

    ReadTask(
            PosFacade owner, ItemKey id, CalendarDate date, 
            CompletionLatch completionLatch, OperatorRegistry value, RecordSet record, Database database, boolean newRecord) {
        this.owner = owner;
        result = null;
        error = null;
        checkedError = null;
        this.latch = null;
        this.printer = null;
        this.flag = true;
        key = id;
        latch = completionLatch;
        device = record;
        reader = database;
        printer = value;
        session = date;
        flag = newRecord;
    }

    @Override
    public void run() {
        try {
            result = owner.service.createRecord(key, latch, flag);
        } catch (ServiceException se) {
            error = se;
        } catch (RuntimeException re) {
            error = new ServiceException(re.getMessage(), re);
        } catch (StorageException pe) {
            // The stored exception is a new StorageException that carries the caught one's message
            // and has it as cause.
            checkedError = new StorageException(pe.getMessage(), pe);
        } finally {
            latch.countDown();
        }
    }
}
