package unnamed;

/**
 * A message from the serial card terminal, as PaymentTransaction reads it between STX and ETX:
 * the type (2 digits), its text and the LRC (2 hex digits, the XOR of STX and the text). A progress
 * message's text is shown to the cashier; an end message's text is its outcome (one digit, 0 for
 * success) and an error text. A message without a frame (a lone byte) is of no known type.
 */
class EcrTerminalMessage {

    /** What PaymentTransaction parses when the cashier confirms the payment by hand. */
    static final String ENDED_BY_USER = "EndedByUser";

    private MessageType messageType = MessageType.Unknown;
    private TransactionOutcome outcome = TransactionOutcome.None;
    private String text = "";
    private String errorText;

    void parse(String message) {
        messageType = MessageType.Unknown;
        outcome = TransactionOutcome.None;
        text = "";
        errorText = null;
        if (message.equals(ENDED_BY_USER)) {
            messageType = MessageType.EndTransaction;
            outcome = TransactionOutcome.SuccessByUser;
            return;
        }
        if (message.length() < 4) {
            return;
        }
        String body = message.substring(0, message.length() - 2);
        messageType = MessageType.fromCode(body.substring(0, 2));
        text = body.substring(2);
        byte lrc = 2;
        for (byte b : CharsetCode.toBytes(body)) {
            lrc ^= b;
        }
        if (!String.format("%02X", lrc).equalsIgnoreCase(message.substring(message.length() - 2))) {
            outcome = TransactionOutcome.FailedLRC;
        } else if (messageType == MessageType.EndTransaction) {
            outcome = text.startsWith("0") ? TransactionOutcome.Success : TransactionOutcome.Failed;
            errorText = text.length() > 1 ? text.substring(1) : null;
        }
    }

    MessageType getMessageType() {
        return messageType;
    }

    TransactionOutcome getOutcome() {
        return outcome;
    }

    String getText() {
        return text;
    }

    String getErrorText() {
        return errorText;
    }
}
