package unnamed;

/**
 * Base of the synchronisations that a service export runs over the POS documents (FiscalDocumentSync).
 */
public abstract class SyncBase {
}
