/*
 * Command-line entry that starts or stops the exchange server. It takes exactly one argument,
 * start or stop, matched regardless of case and surrounding spaces. Start uses a configuration
 * file in the working directory and runs the server without a view. Startup errors are logged
 * rather than thrown.
 */
package pl.com.galnolix.pcpos7.dataexchange.server;

import java.awt.Window;
import java.io.File;
import java.io.IOException;

import unnamed.CharsetCode;

public class SboWindowsServiceEntry {

    /**
     * A single static launcher is shared by start and stop within one process.
     */
    private static ServerLauncher server = new ServerLauncher();

    public static void main(String param[]) throws Exception {

        if (param.length == 0) {
            throw new Exception(ServerMessages.getInstance().getString("SboWindowsServiceEntry.Brak_wymaganego_parametru_start_lub_stop"));
        }

        if (param.length > 1) {
            throw new Exception(ServerMessages.getInstance().getString("SboWindowsServiceEntry.Zbyt_duza_ilosc_parametrow") + param.length);
        }

        if (param[0].trim().toLowerCase().equalsIgnoreCase("start")) {
            startService();
        } else if (param[0].trim().toLowerCase().equalsIgnoreCase("stop")) {
            stopService();
        } else {
            throw new Exception(ServerMessages.getInstance().getString("SboWindowsServiceEntry.Nie_rozpoznano_parametru") + param[0]);
        }
    }

    private static String getConfigPath() throws IOException {

        String configpath = CharsetCode.appendSeparator(System.getProperty("user.dir")) + "sbo.conf";
        // createNewFile makes an empty file only when none exists and leaves an existing one
        // untouched, so start receives a path to an existing file.
        new File(configpath).createNewFile();
        return configpath;
    }

    private static void startService() {
        try {
            String configpath = getConfigPath();
            server.start(configpath, null);
        } catch (Throwable e) {
            server.logError(ServerMessages.getInstance().getString("SboWindowsServiceEntry.Blad_inicjalizacji_serwera_back_office"), e);
        }
    }

    private static void stopService() {
        server.stop();
    }
}
