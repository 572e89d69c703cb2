/*
 * Runnable that starts the application from the first argument with the PcPos7 profile and then
 * exits.
 */
package pl.com.galnolix.pcpos7.application.main;

import unnamed.SettingsException;

final class StartArgsTask implements Runnable {

    final String[] args;

    StartArgsTask(String[] args) {
        this.args = args;
    }

    @Override
    public void run() {

        try {
            AppContext.startApplication(args[0], false, StartupProfile.PcPos7);
        } catch (SettingsException e) {
            e.printStackTrace();
        } finally {
            // The exit runs after startApplication returns and also after it throws.
            AppContext.exitApplication();
        }
    }
}
