package pl.com.galnolix.pos72db;

/**
 * A listener of a database controller.
 */
public interface DbListener {
}
