package unnamed;

/**
 * A statement of a database's schema script failed.
 */
public class SchemaScriptException extends Exception {

    public SchemaScriptException(String message, Throwable cause) {
        super(message, cause);
    }
}
