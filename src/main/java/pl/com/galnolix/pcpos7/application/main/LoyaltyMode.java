package pl.com.galnolix.pcpos7.application.main;

/**
 * How the loyalty scheme grants its levels on a receipt: none, one level, several levels, or one
 * level for products that name their printer number.
 */
public enum LoyaltyMode {
    NONE,
    ONELEVEL,
    MULTILEVEL,
    ONELEVEL_WITH_PRINTER_NUMBER
}
