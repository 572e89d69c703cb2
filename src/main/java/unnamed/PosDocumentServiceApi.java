package unnamed;

/**
 * The POS document service over the VAT rates' dictionary: delete, a cursor over the rates, read,
 * save a rate's record, and whether it is available and ready.
 */
public interface PosDocumentServiceApi {

    void delete(ItemKey key) throws PosDocumentServiceException;

    ResultCursor readAll();

    boolean isAvailable();

    Discount2 read(ItemKey key) throws PosDocumentServiceException;

    void write(DataRecord item) throws PosDocumentServiceException;

    boolean isReady();
}
