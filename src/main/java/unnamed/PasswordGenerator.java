package unnamed;

/**
 * Stand-in for the maker's derivation of a database password from the database's serial number,
 * which is not part of this program and is not made here: it derives none, so its callers fall
 * back to their own password.
 */
public final class PasswordGenerator {

    private PasswordGenerator() {
    }

    public static String generate(String serialNumber) throws PasswordException {
        throw new PasswordException("No password for serial number \"" + serialNumber + "\"");
    }
}
