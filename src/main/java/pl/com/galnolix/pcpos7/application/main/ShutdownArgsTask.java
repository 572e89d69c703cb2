/*
 * Runnable that shuts the application down using the first argument and then exits.
 */
package pl.com.galnolix.pcpos7.application.main;

import unnamed.SettingsException;

final class ShutdownArgsTask implements Runnable {

    final String[] args;

    ShutdownArgsTask(String[] args) {
        this.args = args;
    }

    @Override
    public void run() {

        // args needs at least one element, and the finally block exits after both success and
        // failure.
        try {
            AppContext.shutdownApplication(args[0]);
        } catch (SettingsException e) {
            e.printStackTrace();
        } finally {
            AppContext.exitApplication();
        }
    }
}
