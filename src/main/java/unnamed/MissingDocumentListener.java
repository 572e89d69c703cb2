package unnamed;

/**
 * Told of a document that the head office misses (a lot clearing names a receipt it has not got).
 */
public interface MissingDocumentListener {

    void onMissingDocument(Integer posId, Integer receiptId);
}
