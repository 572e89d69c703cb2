package pl.com.galnolix.pcpos7.application.main;

import unnamed.ApplicationButton;
import unnamed.PrivilegeBase;

/** The operator's rights over the kitchen orders of gastronomy. */
public final class KitchenPermissions {

    /** Cancelling the receipt or a line after it was sent to the kitchen. */
    public static final ApplicationButton deleteAfterKitchen = PrivilegeBase.createPermission("DeleteAfterKitchen");

    /** Lowering a line's quantity after it was sent to the kitchen. */
    public static final ApplicationButton DECREASE_SENT_QUANTITY = PrivilegeBase.createPermission("DecreaseSentQuantity");

    private KitchenPermissions() {
    }
}
