package pl.com.galnolix.pcpos7.application.main;

import unnamed.ApplicationButton;

/** The rights that the sale's prompts check, by the codes of the privileges configuration. */
public final class PermissionKeys {

    /** Changing a product's price on its line. */
    public static final ApplicationButton PRICE_CHANGE = new ApplicationButton("ItemPriceChange");

    private PermissionKeys() {
    }
}
