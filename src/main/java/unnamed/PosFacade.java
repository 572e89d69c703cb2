package unnamed;

import pl.com.galnolix.pos72db.DbSession;

/**
 * The facade of the register's remote services (sessions, shifts, records); its members come with its part.
 */
public class PosFacade {

    /** The register's remote service, as the worker tasks call it off the caller's thread. */
    Service service;

    /** The register's remote service; each task calls one member and counts its latch down when it ends. */
    public interface Service {

        boolean check(ItemKey key) throws ServiceException;

        DataRecord status(ItemKey key) throws ServiceException;

        DataRecord loadRecord(ItemKey key) throws ServiceException;

        DataRecord delete(DataRecord record) throws ServiceException, RemoteException;

        void invalidate(ItemKey key) throws ServiceException, RemoteException;

        void removeItem(ItemKey key) throws ServiceException, RemoteException;

        void save(ItemMapper mapper, ItemKey key, String value) throws ServiceException, RemoteException;

        DbList listAll() throws ServiceException;

        DbList loadList(CalendarDate session, int index, CompletionLatch latch) throws ServiceException;

        ResultCursor queryRange(CalendarDate from, CalendarDate to, ItemKey key) throws ServiceException;

        ReportData openReport(ItemKey key, boolean entryRequired) throws ServiceException;

        String queryText(ItemKey key, DbSession database, String name) throws ServiceException;

        void update(ItemKey key, DbSession database, String name, String value) throws ServiceException;

        DataRecord authorize(ItemKey key, AuthorizationPolicy policy, DataRecord token, boolean required)
                throws AuthorizationException;

        ItemKey logout(ItemKey key) throws ServiceException, AuthorizationException, RemoteException;

        DataRecord closeSession(ItemKey key, CalendarDate period, CompletionLatch latch) throws ServiceException;

        /** A new record for the key, or the one it has. */
        DataRecord createRecord(ItemKey key, CompletionLatch latch, boolean newRecord) throws ServiceException, StorageException;
    }
}
