package pl.com.galnolix.pcpos7.application.main;

/**
 * The running program as the exchange's register chooser names it: its database and configuration
 * are the ones that AppContext holds.
 */
public class ApplicationMain extends AppContext {
}
