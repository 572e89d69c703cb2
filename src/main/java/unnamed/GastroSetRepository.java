package unnamed;

/** The gastronomy sets in the PC-Market database (table GastroSet): the products a set is made of. */
final class GastroSetRepository {

    private GastroSetRepository() {
    }

    /**
     * The components of the product's set, each with its product (TowId) and quantity
     * (Quantity); with closeSession the session is closed after reading.
     */
    static ResultCursor loadSets(int towId, Row session, boolean closeSession) throws StorageException {
        try {
            return new StructListIterator(ResultCursors.query(session,
                    "SELECT ComponentId AS TowId, Quantity FROM GastroSet WHERE TowId = ? ORDER BY ComponentId", towId));
        } catch (DataException2 e) {
            throw new StorageException(e.getMessage(), e);
        } finally {
            if (closeSession) {
                session.close();
            }
        }
    }
}
