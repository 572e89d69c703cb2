package unnamed;

/**
 * Reads the pending documents and the contracts changed after a time (all of them for null).
 */
public interface PendingDocumentReader {

    /** Rows with DocId, Type, IsActive, IsPending, PendingOwner and LastUpdate. */
    ResultCursor readPendingDocuments(CalendarDate changedAfter) throws DocumentException;

    /** Rows with ContractId, IsActive, ContractStart, ContractEnd and LastUpdate. */
    ResultCursor readContracts(CalendarDate changedAfter) throws DocumentException;
}
