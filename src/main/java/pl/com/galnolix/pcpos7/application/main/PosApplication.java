package pl.com.galnolix.pcpos7.application.main;

import unnamed.MainAppFrame;

/**
 * The started program; run() opens its main window.
 */
public class PosApplication {

    private final StartupProfile profile;

    PosApplication(StartupProfile profile) {
        this.profile = profile;
    }

    /**
     * Opens the main window, titled with the program and its version.
     */
    public void run() {
        MainAppFrame frame = new MainAppFrame(profile.name().replace('_', ' ') + " " + AppContext.getVersion());
        frame.setVisible(true);
    }
}
