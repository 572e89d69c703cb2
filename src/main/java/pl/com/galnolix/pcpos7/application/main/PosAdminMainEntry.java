/*
 * Entry point for the admin variant, with the same argument scan as PcPos7MainEntry but without
 * the i18n modes. localconf queues PosAdminConfigStarter, which starts the PosAdmin profile with
 * an extra true flag and then always shuts down. akt queues PosAdminDatabaseStarter, which only
 * starts the database and then shuts down. Otherwise PosAdminDefaultStarter starts the PosAdmin
 * profile and runs the application, shutting down only if startup fails.
 */
package pl.com.galnolix.pcpos7.application.main;

import java.io.FileOutputStream;
import java.io.PrintStream;

public class PosAdminMainEntry {

    /**
     * With just the file name, no flags apply and PosAdminDefaultStarter is the task that runs.
     */
    public static void startPcPos7(String fileName) {
        PosAdminMainEntry.main(new String[]{fileName});
    }

    public static void main(String[] args) {

        if (args.length < 1) {
            System.out.println(MessageBundle.getInstance().getString("PosAdminMainEntry.Plik_konfiguracyjny_nie_zostal_zdefiniowany"));
            return;
        }

        boolean isLocalConf = false;
        boolean isAkt = false;
        String lang = "";
        String configProfile = "";
        if (args.length >= 2) {
            // Flags are read from index 1 onward; localconf and akt need an exact case-insensitive
            // match, and the other flags match by prefix.
            for (int i = 1; i < args.length; i++) {
                String arg = args[i];
                if (arg.compareToIgnoreCase("localconf") == 0) {
                    isLocalConf = true;
                }
                if (arg.compareToIgnoreCase("akt") == 0) {
                    isAkt = true;
                }
                if (arg.toLowerCase().startsWith("systemout")) {
                    redirectOutput(arg);
                }
                if (arg.toLowerCase().startsWith("lang")) {
                    String[] st = arg.split("[=]");
                    if (st.length == 2) {
                        lang = st[1].trim();
                    }
                }
                if (arg.toLowerCase().startsWith("configprofile")) {
                    String[] st = arg.split("[=]");
                    if (st.length == 2) {
                        configProfile = st[1].trim();
                    }
                }
            }
        }
        AppContext.setLanguage(lang);
        AppContext.setConfigProfile(configProfile);

        // localconf wins over akt when both are present.
        if (isLocalConf) {
            java.awt.EventQueue.invokeLater(new PosAdminConfigStarter(args));
        } else {
            if (isAkt) {
                java.awt.EventQueue.invokeLater(new PosAdminDatabaseStarter(args));
            } else {
                java.awt.EventQueue.invokeLater(new PosAdminDefaultStarter(args));
            }
        }
    }

    /**
     * "systemout=path" sends both stdout and stderr to path; without "=" only the error is
     * printed.
     */
    private static void redirectOutput(final String option) {

        final String[] parts = option.split("=");

        try {

            if (parts.length < 2) {
                throw new Exception(MessageBundle.getInstance().getString("PosAdminMainEntry.Nieprawidlowa_nazwa_pliku_dla_parametru_systemout"));
            }

            final PrintStream ps = new PrintStream(new FileOutputStream(parts[1].trim()));

            System.setOut(ps);
            System.setErr(ps);
		} catch (final Exception e) {
			e.printStackTrace();
        }
    }

    /**
     * Metoda zwraca numer wersji aplikacji.
     *
     * @return wersja aplikacji
     */
    public static int[] getApplicationVersionAsIntTab() {
        return AppContext.getVersionAsIntTab();
    }
}
