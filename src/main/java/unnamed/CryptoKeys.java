package unnamed;

/**
 * The keys that the settings' secret values are encrypted with (CryptoUtils).
 */
final class CryptoKeys {

    /** The key of the passwords in the [Authorization] section. */
    static final String KEY = "ExchangeEngine.Authorization";

    private CryptoKeys() {
    }
}
