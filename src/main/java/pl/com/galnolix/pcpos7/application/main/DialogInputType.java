package pl.com.galnolix.pcpos7.application.main;

/** The look of a dialog's confirm and cancel buttons: the primary one and the secondary one. */
public enum DialogInputType {
    PRIMARY, SECONDARY
}
