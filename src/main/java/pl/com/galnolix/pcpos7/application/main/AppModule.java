package pl.com.galnolix.pcpos7.application.main;

/** A module of the program that a plug-in of the same name brings. */
public enum AppModule {
    DEFAULT_LOYALTY
}
