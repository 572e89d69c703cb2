package unnamed;

/**
 * The kind of a message from the serial card terminal, by the two digits that open its frame.
 */
enum MessageType {
    Payment("32"), Progress("33"), EndTransaction("34"), Unknown("");

    final String code;

    MessageType(String code) {
        this.code = code;
    }

    static MessageType fromCode(String code) {
        for (MessageType type : values()) {
            if (type != Unknown && type.code.equals(code)) {
                return type;
            }
        }
        return Unknown;
    }
}
