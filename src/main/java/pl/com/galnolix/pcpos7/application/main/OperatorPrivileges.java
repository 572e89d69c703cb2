package pl.com.galnolix.pcpos7.application.main;

import unnamed.ApplicationButton;
import unnamed.PrivilegeBase;

/**
 * The operator's rights to the markups and the receipt WZ of the sale window, beside the
 * permissions of {@link PrivilegeController}.
 */
public final class OperatorPrivileges {

    public static final ApplicationButton markupItemPermission = PrivilegeBase.createPermission("MarkupItemAnyValue");
    public static final ApplicationButton markupItemDefinedPermission = PrivilegeBase.createPermission("MarkupItemDefinedValue");
    public static final ApplicationButton markupReceiptDefinedPermission = PrivilegeBase.createPermission("MarkupReceiptDefinedValue");
    public static final ApplicationButton markupReceiptAnyPermission = PrivilegeBase.createPermission("MarkupReceiptAnyValue");
    public static final ApplicationButton wzReceiptPermission = PrivilegeBase.createPermission("WzReceipt");

    private OperatorPrivileges() {
    }
}
