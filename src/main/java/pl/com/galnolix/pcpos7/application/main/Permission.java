package pl.com.galnolix.pcpos7.application.main;

import unnamed.ApplicationButton;

/**
 * Functions whose use is checked against the rights of the operator, known by their ids in the
 * Privileges section of the configuration.
 */
public final class Permission {

    /** Authorisation of a function by a code typed in. */
    public static final ApplicationButton AUTH_CODE = new ApplicationButton("AuthCode");

    /** Change of the status of an order from a recipient, and its editing. */
    public static final ApplicationButton RECIPIENT_ORDER_STATUS = new ApplicationButton("RecipientOrderStatus");

    private Permission() {
    }
}
