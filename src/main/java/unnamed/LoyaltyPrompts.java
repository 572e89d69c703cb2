/*
 * Static helpers that show the loyalty settings page's messages to the cashier. Each message body
 * is a localized text looked up by key in the MessagesBundle singleton and shown as an info dialog
 * through the given AppContext, under one shared title. showCheck also runs a group's connection
 * test and reports either success or the failure's message.
 */
package unnamed;

import pl.com.galnolix.pcpos7.application.main.AppContext;

/**
 * The messages of the loyalty page when its choices are saved: systems that do not work together,
 * what a switched system changes, and the result of a connection test.
 */
final class LoyaltyPrompts {

    /**
     * Private constructor, so the class is never instantiated and only its static methods are
     * used.
     */
    private LoyaltyPrompts() {
    }

    /**
     * Looks the key up on every call, with no caching.
     */
    private static String text(String key) {
        return MessagesBundle.getInstance().getString(key);
    }

    /**
     * Every info message gets the same title text, so only the body differs from one message to
     * another.
     */
    private static void inform(AppContext helper, String key) {
        helper.showInfo(text("TLoyaltyPan.System_lojalnosciowy"), text(key));
    }

    static void warnMPlatformCombination(AppContext helper) {
        inform(helper, "TLoyaltyPan.M_platform_z_PC_Loyalty_i_domyslnym_systemem_nie_dzialaja_razem");
    }

    /** The named system does not work together with the others chosen. */
    static void warnIncompatible(AppContext helper, String system) {
        // The body joins the system's name, one space and the localized phrase, so system "X"
        // gives "X " followed by the phrase.
        helper.showInfo(text("TLoyaltyPan.System_lojalnosciowy"), system + " " + text("TLoyaltyPan.nie_dziala_razem_z_innymi_wybranymi_systemami"));
    }

    static void confirmPcLoyaltyWithImportRules(AppContext helper) {
        inform(helper, "TLoyaltyPan.PC_Loyalty_wlaczony_z_importem_regul_rabatowych");
    }

    static void confirmImportRulesEnabled(AppContext helper) {
        inform(helper, "TLoyaltyPan.Import_regul_rabatowych_z_PC_Loyalty_wlaczony");
    }

    static void confirmImportRulesDisabled(AppContext helper) {
        inform(helper, "TLoyaltyPan.Import_regul_rabatowych_z_PC_Loyalty_wylaczony");
    }

    static void confirmPcLoyaltyDisabled(AppContext helper) {
        inform(helper, "TLoyaltyPan.PC_Loyalty_wylaczony_reguly_rabatowe_nie_beda_importowane");
    }

    static void confirmLoyaltyPointEnabled(AppContext helper) {
        inform(helper, "TLoyaltyPan.Loyalty_Point_wlaczony");
    }

    static void confirmLoyaltyPointDisabled(AppContext helper) {
        inform(helper, "TLoyaltyPan.Loyalty_Point_wylaczony");
    }

    static void confirmMPlatformEnabled(AppContext helper) {
        inform(helper, "TLoyaltyPan.M_platform_wlaczony");
    }

    static void notifyPcLoyaltyEnabled(AppContext helper) {
        inform(helper, "TLoyaltyPan.Ustaw_numer_sklepu_i_adres_PC_Loyalty");
    }

    static void notifyLoyaltyPointEnabled(AppContext helper) {
        inform(helper, "TLoyaltyPan.Reguly_Loyalty_Point_zostana_pobrane_przy_wymianie_danych");
    }

    static void notifyRestartRequired(AppContext helper) {
        inform(helper, "TLoyaltyPan.Zmiany_beda_widoczne_po_ponownym_uruchomieniu_programu");
    }

    /** Tests the connection of the group's system and tells how it went. */
    static void showCheck(AppContext helper, SettingsGroupPanel group) {
        // The success message is shown only when checkConnection returns normally. A
        // ServiceException goes to the static AppContext.showError with its message as the detail,
        // and any other exception propagates to the caller.
        try {
            group.checkConnection();
            inform(helper, "TLoyaltyPan.Uzyskano_polaczenie_z_serwisem");
        } catch (ServiceException e) {
            AppContext.showError(text("TLoyaltyPan.Brak_polaczenia_z_serwisem"), e.getMessage());
        }
    }
}
