package pl.com.galnolix.pcpos7.application.main;

import unnamed.ApplicationButton;

/**
 * Makes the functions of the program that the privileges configuration names.
 */
final class PermissionFactory {

    private PermissionFactory() {
    }

    static ApplicationButton definePermission(String id) {
        return new ApplicationButton(id);
    }
}
