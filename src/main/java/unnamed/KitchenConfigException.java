package unnamed;

/** A kitchen server whose parameters are not in the configuration. */
public class KitchenConfigException extends Exception {

    public KitchenConfigException(String message, Throwable cause) {
        super(message, cause);
    }
}
