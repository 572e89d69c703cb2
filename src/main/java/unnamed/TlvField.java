package unnamed;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

/**
 * One field of a FirstData terminal message: its tag (EMV tags such as 0x9A, and the terminal's
 * own such as 6660), then its value. On the wire: the tag (2 bytes), the length of the value (2
 * bytes), the value; numbers are BCD, as the EMV fields hold them.
 */
class TlvField {

    private final int tag;
    private final byte[] value;

    TlvField(int tag, byte[] value) {
        this.tag = tag;
        this.value = value;
    }

    /** A text field. */
    static TlvField text(int tag, String text) {
        return new TlvField(tag, CharsetCode.toBytes(text));
    }

    /** A number in length bytes of BCD: 1234 in 3 bytes is 00 12 34. */
    static TlvField bcd(int tag, long number, int length) {
        byte[] bytes = new byte[length];
        for (int i = length - 1; i >= 0; i--, number /= 100) {
            bytes[i] = (byte) ((number % 100 / 10) << 4 | number % 10);
        }
        return new TlvField(tag, bytes);
    }

    int getTag() {
        return tag;
    }

    String getString() {
        return CharsetCode.bytesToString(value);
    }

    /** The value read as BCD digits. */
    int getInt() {
        int number = 0;
        for (byte b : value) {
            number = number * 100 + (b >> 4 & 0x0F) * 10 + (b & 0x0F);
        }
        return number;
    }

    String getHex() {
        return CharsetCode.toHex(value);
    }

    /** The fields as one message: their length (2 bytes), then the fields. */
    static byte[] toMessage(TlvField... fields) {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        for (TlvField field : fields) {
            body.write(field.tag >>> 8);
            body.write(field.tag);
            body.write(field.value.length >>> 8);
            body.write(field.value.length);
            body.write(field.value, 0, field.value.length);
        }
        ByteArrayOutputStream message = new ByteArrayOutputStream();
        message.write(body.size() >>> 8);
        message.write(body.size());
        message.write(body.toByteArray(), 0, body.size());
        return message.toByteArray();
    }

    /** The fields of a message body (without its length). */
    static TlvField[] fromBody(byte[] body) {
        ArrayList<TlvField> fields = new ArrayList<>();
        for (int offset = 0; offset + 4 <= body.length;) {
            int tag = (body[offset] & 0xFF) << 8 | body[offset + 1] & 0xFF;
            int length = (body[offset + 2] & 0xFF) << 8 | body[offset + 3] & 0xFF;
            fields.add(new TlvField(tag, CharsetCode.slice(body, offset + 4, length)));
            offset += 4 + length;
        }
        return fields.toArray(new TlvField[0]);
    }
}
