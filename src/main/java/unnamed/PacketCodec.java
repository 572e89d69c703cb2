package unnamed;

/**
 * Numbering, check sum and texts of the fiscal printer packets.
 */
class PacketCodec {

    /** Number of the next outgoing packet. */
    static int nextId = 1;

    private PacketCodec() {
    }

    /** Sum of the bytes, modulo 0x10000. */
    static int checksum(byte[] data) {
        int sum = 0;
        for (byte b : data)
            sum = (sum + (b & 0xff)) & 0xffff;
        return sum;
    }

    /** The frame as readable text: control characters are written as [hh]. */
    static String wrap(String frame) {
        StringBuilder result = new StringBuilder();
        for (char c : frame.toCharArray()) {
            if (c < 0x20)
                result.append(String.format("[%02X]", (int) c));
            else
                result.append(c);
        }
        return result.toString();
    }

    /** Text of an error code returned by the printer; 0 is no error. */
    static String errorText(int code) {
        if (code == 0)
            return "";
        return "Kod błędu " + code;
    }
}
