package pl.com.galnolix.pcpos7.application.main;

import unnamed.AuthorizationState;
import unnamed.LicenseStatus;

/**
 * The modules that the licence of this installation grants. The licence is issued by the maker
 * and none can be made here, so it grants no module: every module answers UNAVAILABLE, whatever
 * the key, settings or date.
 */
public class Licenses {

    public LicenseStatus getStatus(LicensedModule module) {
        return LicenseStatus.UNAVAILABLE;
    }

    /** The module's status as a permission check answers it: available or not available. */
    public AuthorizationState getState(LicensedModule module) {
        return getStatus(module) == LicenseStatus.AVAILABLE ? AuthorizationState.AVAILABLE : AuthorizationState.UNAAVAILABLEE;
    }
}
