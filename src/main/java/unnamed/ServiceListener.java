package unnamed;

/**
 * Who runs the service exports of a service task of the data exchange, on the POS database of
 * the register that posId names (null: of every register).
 */
public interface ServiceListener {

    void process(pl.com.galnolix.pcpos7.dataexchange.server.ServiceExport export, Integer posId) throws DataExchangeException;

    /** Runs the sync of a service export over the POS documents, for at most that many seconds. */
    void execute(FiscalDocumentSync sync, int timeoutSeconds) throws DataExchangeException;
}
