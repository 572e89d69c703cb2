package pl.com.galnolix.pos72db;

import unnamed.Role;

/**
 * The roles that operators of the database can have, registered once at start.
 */
public final class RoleRegistry {

    private static Role[] roles = new Role[0];

    private RoleRegistry() {
    }

    public static synchronized void registerRoles(Role[] registered) {
        roles = registered.clone();
    }
}
