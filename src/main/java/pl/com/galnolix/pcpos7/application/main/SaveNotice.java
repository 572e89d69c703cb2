package pl.com.galnolix.pcpos7.application.main;

/**
 * The notice shown to the user before a stock document is saved, as the configuration gives it
 * (section Dokumenty).
 */
public class SaveNotice {

    public boolean isEnabled() {
        return AppContext.getConfigStore().readParamAsBooleanWithDefault("Dokumenty", "KomunikatPrzedZapisem", false);
    }

    public String getMessage() {
        return AppContext.getConfigStore().readParamAsStringWithDefault("Dokumenty", "TrescKomunikatuPrzedZapisem", "");
    }
}
