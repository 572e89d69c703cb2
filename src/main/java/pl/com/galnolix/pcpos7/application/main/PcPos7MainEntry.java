/*
 * Main entry point, which needs the configuration file name as the first argument. A lone argument
 * starting with i18dump or i18verify runs the i18n dump or verify mode and exits. Otherwise the
 * later arguments are scanned for flags, language and profile are stored in AppContext, and one of
 * three startup tasks is queued on the AWT event thread according to the localconf and akt flags.
 */
package pl.com.galnolix.pcpos7.application.main;

import java.io.FileOutputStream;
import java.io.PrintStream;

/**
 * Punkt startowy aplikacji PcPos
 *
 */
public class PcPos7MainEntry {

    /**
     * Passing only the file name means no flags are set, so the default StartAndFinishTask path is
     * taken.
     */
    public static void startPcPos7(String fileName) {
        PcPos7MainEntry.main(new String[]{fileName});
    }

    public static void main(String[] args) {

        if (args.length < 1) {
            System.out.println(MessageBundle.getInstance().getString("PcPos7MainEntry.Plik_konfiguracyjny_nie_zostal_zdefiniowany"));
            return;
        }

        //start : dump i18n messages
        if (args.length == 1) {
            // Expects "i18dump=target"; splitting on "=" must give exactly two parts, so "i18dump"
            // alone or "i18dump=a=b" returns without doing anything.
            if (args[0].toLowerCase().startsWith("i18dump")) {
                String[] st = args[0].split("[=]");
                if (st.length == 2) {
                    AppContext.dumpI18n(st[1].trim());
                }
                return;
            }
            if (args[0].toLowerCase().startsWith("i18verify")) {
                String[] st = args[0].split("[=]");
                if (st.length == 2) {
                    AppContext.verifyI18n(st[1].trim());
                }
                return;
            }
        }
        //end : dump i18n messages

        boolean isLocalConf = false;
        boolean isAkt = false;
        String lang = "";
        String configProfile = "";
        if (args.length >= 2) {
            // Scanning starts at index 1 so the configuration file name is never taken as a flag;
            // localconf and akt need an exact case-insensitive match, while the other flags match
            // by prefix and a later lang= or configprofile= replaces an earlier one.
            for (int i = 1; i < args.length; i++) {
                String arg = args[i];
                if (arg.compareToIgnoreCase("localconf") == 0) {
                    isLocalConf = true;
                }
                if (arg.compareToIgnoreCase("akt") == 0) {
                    isAkt = true;
                }
                if (arg.toLowerCase().startsWith("systemout")) {
                    // Redirection happens during the scan, so everything printed afterwards,
                    // including errors from startup, goes to the chosen file.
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
        // Both values are set, even when empty, before any task is queued, so the startup task
        // already sees them.
        AppContext.setLanguage(lang);
        AppContext.setConfigProfile(configProfile);

        // localconf takes precedence: when both localconf and akt are given, only StartArgsTask
        // runs.
        if (isLocalConf) {
            // invokeLater lets main return at once while startup continues on the event dispatch
            // thread.
            java.awt.EventQueue.invokeLater(new StartArgsTask(args));
        } else {
            if (isAkt) {
                java.awt.EventQueue.invokeLater(new ShutdownArgsTask(args));
            } else {
                java.awt.EventQueue.invokeLater(new StartAndFinishTask(args));
            }
        }
    }

    /**
     * For "systemout=log.txt", standard output and standard error both go to log.txt;
     * FileOutputStream overwrites an existing file.
     */
    private static void redirectOutput(final String option) {

        final String[] parts = option.split("=");

        try {

            // An option without "=" splits into one part; the error is only printed, and output
            // stays where it was.
            if (parts.length < 2) {
                throw new Exception(MessageBundle.getInstance().getString("PcPos7MainEntry.Nieprawidlowa_nazwa_pliku_dla_parametru_systemout"));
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
