package unnamed;

/**
 * The day report of the card terminal: closing the day, or fetching the report of a day closed
 * before.
 */
enum SettlementType {
    DO_SETTLEMENT, GET_SETTLEMENT
}
