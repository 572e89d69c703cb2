package pl.com.galnolix.pcpos7.application.main;

/**
 * The running program as its dialogs reach it: the operator's session and the keyboard's key maps
 * (those of PosApplication).
 */
public final class Application {

    private Application() {
    }

    public static LoginSession getSession() {
        return PosApplication.getSession();
    }

    /** The keyboard's key maps, where a dialog installs its shortcut keys. */
    public static unnamed.KeyActionManager getKeyDispatcher() {
        return PosApplication.getKeyboard();
    }
}
