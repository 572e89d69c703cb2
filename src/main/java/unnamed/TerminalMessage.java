package unnamed;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * A message exchanged with the card terminal over TCP: the length of what follows the 8-byte head
 * (4 bytes, low byte first, as TerminalConnection reads it), the message type (4 bytes, high byte
 * first, written as hex digits: "0200") and the fields.
 */
public class TerminalMessage {

    private int type;
    private final List<DataElement> elements = new ArrayList<>();

    /** The bytes of a message of the type with the fields. */
    public static byte[] build(String type, DataElement... elements) {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        for (DataElement element : elements) {
            element.write(body);
        }
        int code = type.isEmpty() ? 0 : Integer.parseInt(type, 16);
        int length = body.size();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(length);
        out.write(length >>> 8);
        out.write(length >>> 16);
        out.write(length >>> 24);
        out.write(code >>> 24);
        out.write(code >>> 16);
        out.write(code >>> 8);
        out.write(code);
        out.write(body.toByteArray(), 0, length);
        return out.toByteArray();
    }

    public static byte[] create(String type, DataElement... elements) {
        return build(type, elements);
    }

    /** Reads a whole message as TerminalConnection.read returns it. */
    public void parse(byte[] data) {
        type = ((data[4] & 0xFF) << 24) | ((data[5] & 0xFF) << 16) | ((data[6] & 0xFF) << 8) | (data[7] & 0xFF);
        elements.clear();
        for (int offset = 8; offset < data.length;) {
            DataElement element = new DataElement();
            offset = element.read(data, offset);
            elements.add(element);
        }
    }

    public int getType() {
        return type;
    }

    /** The first field with the tag, or null. */
    public DataElement findElement(int tag) {
        for (DataElement element : elements) {
            if (element.getTag() == tag) {
                return element;
            }
        }
        return null;
    }

    public DataElement getField(int tag) {
        return findElement(tag);
    }

    public List<DataElement> getFields() {
        return elements;
    }
}
