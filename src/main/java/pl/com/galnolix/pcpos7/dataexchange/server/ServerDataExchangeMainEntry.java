/*
 * Starts the exchange server with a dialog window. It accepts a configuration path plus an
 * optional lang= argument and sets the language, system look and feel and action icons. It then
 * starts the server with the dialog as its view and shows the dialog on the Swing event thread. A
 * settings failure is logged and the server is stopped.
 */
package pl.com.galnolix.pcpos7.dataexchange.server;

import java.awt.EventQueue;

import javax.swing.UIManager;

import pl.com.galnolix.pcpos7.application.main.ActionKeys;

import unnamed.SettingsException;

public class ServerDataExchangeMainEntry {

    public static void main(String[] args) {

        // With no arguments, main prints a message and returns without starting anything.
        if (args.length < 1) {

            printMessage(ServerMessages.getInstance().getString("ServerDataExchangeMainEntry.Plik_konfiguracyjny_nie_zostal_zdefiniowany"));
            return;
        }

        // More than two arguments are also rejected with a message.
        if (args.length > 2) {

            printMessage(ServerMessages.getInstance().getString("ServerDataExchangeMainEntry.Zbyt_duza_ilosc_parametrow"));
            return;
        }

        String lang = "";

        // Only a second argument starting with lang, in any case, is read. Splitting on '=' must
        // give exactly two parts, so lang=en yields en, while lang= or lang=a=b leave the empty
        // default.
        if (args.length == 2) {
            for (int i = 1; i < args.length; i++) {
                String arg = args[i];
                if (arg.toLowerCase().startsWith("lang")) {
                    String[] spl = arg.split("[=]");
                    if (spl.length == 2) {
                        lang = spl[1].trim();
                    }
                }
            }
        }
        pl.com.galnolix.pcpos7.application.main.AppContext.setLanguage(lang);

        try {
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        } catch (Throwable e) {
            System.err.println(ServerMessages.getInstance().getString("ServerDataExchangeMainEntry.Blad_modyfikacji_lool_feel"));
            e.printStackTrace(System.err);
        }

        // inicjalizacja ActionKeys
        ActionKeys.init("/pl/com/galnolix/pcpos7/application/resources/", 100);

        ServerLauncher server = new ServerLauncher();
        DataExchangeDialog view = new DataExchangeDialog(server);

        try {
            server.start(args[0], view);
            // The dialog is queued for display only after start returns without a
            // SettingsException.
            EventQueue.invokeLater(new ShowDialogTask(
                    view));

        } catch (SettingsException e) {

            // W przypadku braku mozliwosci otwarcia portu (nasluch)
            // informacja o tym zdarzeniu pokazywana jest w oknie dialogowym
            if (server.isServiceMode()) {
                view.showError(ServerMessages.getInstance().getString("ServerDataExchangeMainEntry.Nie_mozna_otworzyc_portu_mutex"));
            }

            // a informacja o bledzie zostaje zapisana w logu serwisu
            server.logError(ServerMessages.getInstance().getString("ServerDataExchangeMainEntry.Inicjalizacja_serwera_w_trybie_z_interfejsem_uzytkownika"), e);
            // The server is stopped after any SettingsException, in service mode or not.
            server.stop();
        }
    }

    private static void printMessage(String message) {
        System.out.println(message);
    }
}
