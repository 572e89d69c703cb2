/*
 * Runnable that initialises the application from the first argument with the PcPos7 profile and
 * then completes startup.
 */
package pl.com.galnolix.pcpos7.application.main;

import unnamed.SettingsException;

final class StartAndFinishTask implements Runnable {

    final String[] args;

    StartAndFinishTask(String[] args) {
        this.args = args;
    }

    @Override
    public void run() {

        try {
            AppContext.initApplication(args[0], StartupProfile.PcPos7);
        } catch (SettingsException e) {
            // On a SettingsException the application exits here, so finishStartup is never
            // reached.
            e.printStackTrace();
            AppContext.exitApplication();
            return;
        }

        AppContext.getInstance().finishStartup();
    }
}
