package pl.com.galnolix.pcpos7.application.main;

import pl.com.galnolix.keyboard.KeyShortcut;

/**
 * The keys of the program's dialogs under the name the invoice editor uses (same as MainConstants).
 */
public final class KeyCodes {

    public static final KeyShortcut SAVE = MainConstants.SAVE;
    public static final KeyShortcut CANCEL = MainConstants.CANCEL;

    private KeyCodes() {
    }
}
