package pl.com.galnolix.pcpos7.application.main;

import unnamed.ApplicationButton;

/**
 * The rights that the internal delivery correction asks for, under its name (same as Permission).
 */
public final class UserRights {

    public static final ApplicationButton LOOSE_RETURN = Permission.LOOSE_RETURN;
    public static final ApplicationButton READ_INTERNAL_DELIVERY = Permission.READ_INTERNAL_DELIVERY;

    private UserRights() {
    }
}
