package unnamed;

/**
 * Base of the data exchange back ends (ExchangeEngine); its members come with the exchange jobs
 * that call them.
 */
public interface ExchangeBase {
}
