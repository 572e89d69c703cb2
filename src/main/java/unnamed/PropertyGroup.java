package unnamed;

/**
 * Groups of the system properties that the programs keep in the database.
 */
public enum PropertyGroup {
    GENERAL
}
