package pl.com.galnolix.pcpos7.application.main;

import unnamed.ApplicationButton;

/**
 * The rights of a receipt line's price and value, under the names that the sale window's entries
 * check: PrivilegeController's own.
 */
public final class ReceiptPermissions {

    public static final ApplicationButton CHANGE_PRICE;
    public static final ApplicationButton CHANGE_VALUE;

    static {
        if (PrivilegeController.permissions == null) {
            PrivilegeController.initPermissions();
        }
        CHANGE_PRICE = PrivilegeController.itemPriceChangePermission;
        CHANGE_VALUE = PrivilegeController.itemValueChangePermission;
    }

    private ReceiptPermissions() {
    }
}
