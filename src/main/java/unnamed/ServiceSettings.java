package unnamed;

/**
 * The settings of a service export (the ExchangeEngine section).
 */
public interface ServiceSettings {

    /** How long a sync may run, in seconds. */
    int getTimeoutSeconds();

    /** The number of the register in the PC-Market database. */
    int getCashRegisterId();
}
