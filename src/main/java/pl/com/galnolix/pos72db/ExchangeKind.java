package pl.com.galnolix.pos72db;

/**
 * The kinds of data whose records the exchange counts; the controller that counts them turns each
 * into its own key (PremiumController.toKey), and its part names them.
 */
public enum ExchangeKind {
}
