package unnamed;

/**
 * Whether the licence grants a module.
 */
public enum LicenseStatus {
    AVAILABLE,
    UNAVAILABLE
}
