package pl.com.galnolix.pcpos7.application.main;

import unnamed.ApplicationButton;

/**
 * The markup rights of {@link OperatorPrivileges}, under the names that the line's markup prompt
 * uses.
 */
public final class MarkupPrivilegeController {

    public static final ApplicationButton markupItemAnyPermission = OperatorPrivileges.markupItemPermission;

    public static final ApplicationButton markupReceiptAnyPermission = OperatorPrivileges.markupReceiptAnyPermission;

    private MarkupPrivilegeController() {
    }
}
