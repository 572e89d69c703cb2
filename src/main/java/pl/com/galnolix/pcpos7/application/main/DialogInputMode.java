package pl.com.galnolix.pcpos7.application.main;

/** The key of a dialog's confirm and cancel buttons: the primary one (Enter) and the secondary one (Escape). */
public enum DialogInputMode {
    PRIMARY, SECONDARY
}
