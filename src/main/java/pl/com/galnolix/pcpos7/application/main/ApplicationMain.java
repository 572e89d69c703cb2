package pl.com.galnolix.pcpos7.application.main;

/**
 * The running program as the exchange's register chooser names it: its database and configuration
 * are the ones that AppContext holds.
 */
public class ApplicationMain extends AppContext {

    /** The shortcut keys of the panels shown, as the web browser window installs its own. */
    public static unnamed.KeyActionManager getKeyCapture() {
        return AppServices.getKeyActionManager();
    }
}
