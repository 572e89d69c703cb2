package unnamed;

/**
 * The POS document service over the VAT rates' dictionary: delete (a(key)), a cursor over the
 * rates (a()), read (b(key)), save a rate's record (a(record)), and whether it is available and ready.
 */
public interface PosDocumentServiceApi {

    void a(ItemKey key) throws PosDocumentServiceException;

    ResultCursor a();

    boolean b();

    Discount2 b(ItemKey key) throws PosDocumentServiceException;

    void a(DataRecord item) throws PosDocumentServiceException;

    boolean c();
}
