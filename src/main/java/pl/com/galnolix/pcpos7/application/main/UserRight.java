package pl.com.galnolix.pcpos7.application.main;

import unnamed.ApplicationButton;

/**
 * The functions of the sale window's safe and service buttons that the operator's rights govern;
 * each is known to the access control by its name.
 */
public enum UserRight {
    SAFE_OPEN,
    SAFE_CLOSE,
    SAFE_PAY_IN,
    SAFE_PAY_OUT,
    SAFE_ACCEPTATION,
    SAFE_RELEASE,
    SAFE_INVENTORY,
    SAFE_STATE_REPORT,
    OPERATION_HISTORY_REPORT,
    ADDITIONAL_CASHIER,
    AUTHORIZED_FUNCTIONS,
    PRICE_LEVEL,
    WZ_ISSUE;

    public ApplicationButton getButton() {
        return new ApplicationButton(name());
    }
}
