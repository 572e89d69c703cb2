/*
 * Starts AppContext in the PcPos7_Param_Config profile using the configuration file named by
 * args[0], then runs the application on the calling thread. Any lang= among the later arguments is
 * applied first. If startup throws SettingsException, the error is printed, the context is shut
 * down and the method returns without running the application.
 */
package pl.com.galnolix.pcpos7.application.main;

import unnamed.SettingsException;

public class PcPos7ParamEntry {

    public static void main(String[] args) {

        if (args.length < 1) {
            System.out.println(MessageBundle.getInstance().getString("PcPos7ParamEntry.Plik_konfiguracyjny_nie_zostal_zdefiniowany"));
            return;
        }

        if (args.length >= 2) {
            for (int i = 1; i < args.length; i++) {
                String arg = args[i];
                if (arg.toLowerCase().startsWith("lang")) {
                    String[] st = arg.split("[=]");
                    if (st.length == 2) {
                        // The language is set as soon as it is found, so with several lang=
                        // arguments the last one wins.
                        AppContext.setLanguage(st[1].trim());
                    }
                }
            }
        }

        try {
            AppContext.start(args[0], StartupProfile.PcPos7_Param_Config);
        } catch (SettingsException ex) {
            ex.printStackTrace();
            AppContext.shutdown();
            return;
        }
        AppContext.getApplication().run();
    }
}
