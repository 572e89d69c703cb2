package pl.com.galnolix.pos72db;

/**
 * Whether a lot still holds goods for sale.
 */
public enum LotState {
    ACTIVE,
    EMPTY
}
