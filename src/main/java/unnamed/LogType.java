package unnamed;

/**
 * What happened to a payment session, as the audit log names it.
 */
public enum LogType {
    SESSION_START,
    SESSION_END,
    SESSIONS_CLEARED,
    CARD_REMOVED
}
