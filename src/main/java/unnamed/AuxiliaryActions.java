package unnamed;

import java.io.IOException;

import pl.com.galnolix.pcpos7.application.main.AppContext;

/**
 * The back office's two auxiliary programs: the command lines in [PosAdmin] AuxiliaryDefault and
 * AuxiliaryAlternate, started in the program's folder. An empty command starts nothing; one that
 * fails to start is reported.
 */
final class AuxiliaryActions {

    private AuxiliaryActions() {
    }

    static void executeDefault() {
        execute("AuxiliaryDefault");
    }

    static void executeAlternate() {
        execute("AuxiliaryAlternate");
    }

    private static void execute(String key) {
        String command = AppContext.getConfigStore().readParamAsStringWithDefault("PosAdmin", key, "").trim();
        if (command.isEmpty()) {
            return;
        }
        try {
            new ProcessBuilder(command.split("\\s+")).inheritIO().start();
        } catch (IOException e) {
            Settings.getInstance().reportError("", e.getMessage(), e);
        }
    }
}
