package unnamed;

/**
 * Brings a card number to the form the loyalty data source keeps: without the spaces and dashes
 * that a printed card shows.
 */
final class CardNoConverter {

    private CardNoConverter() {
    }

    static String convert(String cardNo) {
        return cardNo == null ? null : cardNo.replaceAll("[\\s-]", "");
    }
}
