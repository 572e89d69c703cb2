package unnamed;

/**
 * An open database of the data exchange.
 */
public interface DatabaseInterface {

    /**
     * The cash registers of the database, one record each, with the field StationName.
     */
    ResultCursor getStations() throws DatabaseConnectionException;

    void close();
}
