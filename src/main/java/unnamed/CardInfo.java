package unnamed;

/**
 * A ProfitCard customer card as the server describes it (GetCardDetails): its holder, points and
 * the messages for the receipt, or the error that the server answered.
 */
class CardInfo implements CardSource {

    private final String number;
    private int errorCode;
    private String message;
    private String name = "";
    private Amount amount = Amounts.ZERO;
    private String notice;

    /** A card that the server has not described yet. */
    CardInfo(String number) {
        this.number = number;
    }

    CardInfo(String number, ServerResponse response) {
        this(number);
        errorCode = response.getInt("response_code");
        message = errorCode > 0 ? response.optString("error") : emptyToNull(response.optString("message"));
        name = response.optString("name");
        if (!response.optString("points").isEmpty())
            amount = Amounts.of(new java.math.BigDecimal(response.optString("points")));
        notice = emptyToNull(response.optString("notice"));
    }

    private static String emptyToNull(String text) {
        return text.isEmpty() ? null : text;
    }

    String getNumber() {
        return number;
    }

    /** The server's error code, 0 when it described the card. */
    int getErrorCode() {
        return errorCode;
    }

    /** The error, or the message for the customer; null when there is none. */
    String getMessage() {
        return message;
    }

    /** The card holder's name. */
    String getName() {
        return name;
    }

    /** The card's points. */
    Amount getAmount() {
        return amount;
    }

    /** A notice to print for the customer; null when there is none. */
    String getNotice() {
        return notice;
    }
}
