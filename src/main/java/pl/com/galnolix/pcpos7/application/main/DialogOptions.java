package pl.com.galnolix.pcpos7.application.main;

/**
 * How the registration dialog of a terminal is shown.
 */
public interface DialogOptions {
}
