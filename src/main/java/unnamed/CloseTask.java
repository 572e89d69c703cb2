/*
 * Closes the session for the given key and period through owner.service, then turns the returned
 * record into a ShiftReport using the operator registry, record set and database passed in. The
 * latch is also handed to closeSession, and it is counted down in finally after result or error is
 * set.
 */
package unnamed;

class CloseTask implements Runnable {

        ServiceException error;
        public ShiftReport result;
        final PosFacade owner;

        private ItemKey key;
        private CompletionLatch latch;
        private OperatorRegistry operator;
        private RecordSet device;
        private Database register;
        private CalendarDate period;



        CloseTask(
                PosFacade owner, ItemKey id, CalendarDate date, 
                CompletionLatch completionLatch, OperatorRegistry value, RecordSet dataRecord, 
                Database db) {
            this.owner = owner;
            result = null;
            error = null;
            this.latch = null;
            operator = null;
            key = id;
            latch = completionLatch;
            device = dataRecord;
            register = db;
            operator = value;
            period = date;
        }

        @Override
        public void run() {
            try {
                result = ShiftReports.fromRecord(owner.service.closeSession(key, period, latch), 
                        operator, device, register);
            } catch (ReportException re) {
                error = new ServiceException(re.getMessage(), re);
            } catch (ServiceException se) {
                error = se;
            } catch (RuntimeException re) {
                error = new ServiceException(re.getMessage(), re);
            } finally {
                latch.countDown();
            }
        }
    }
