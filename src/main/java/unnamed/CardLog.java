package unnamed;

/**
 * What the customer editor does to the customer's cards, written to the audit log as it happens.
 */
class CardLog {

    /** One operation on the card of the key, with a text, of its kind. */
    void add(Integer cardId, String text, LogType type) {
        AuditLog.instance.log(LogCategory.GENERAL, type, "Karta: " + cardId + (text.isEmpty() ? "" : " " + text));
    }
}
