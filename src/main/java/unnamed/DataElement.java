package unnamed;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

/**
 * One field of a card terminal message: its tag, then its value. On the wire it is the tag (4
 * bytes), the length of the value (2 bytes) and the value, all high byte first.
 */
public class DataElement {

    private int tag;
    private byte[] value = new byte[0];

    /** The value as a number of length bytes. */
    public void setBinaryValue(byte[] tag, int length, int number) {
        byte[] bytes = new byte[length];
        for (int i = length - 1, rest = number; i >= 0; i--, rest >>>= 8) {
            bytes[i] = (byte) rest;
        }
        set(tag, bytes);
    }

    /** The value as length decimal digits, zero first. */
    public void setNumericValue(byte[] tag, int length, BigInteger number) {
        set(tag, CharsetCode.toBytes(CharsetCode.leftPad(number.toString(), length, '0')));
    }

    public void setNumericValue(byte[] tag, int length, int number) {
        setNumericValue(tag, length, BigInteger.valueOf(number));
    }

    /** The value as text of at most length characters. */
    public void setTextValue(byte[] tag, int length, String text) {
        set(tag, CharsetCode.toBytes(text.length() > length ? text.substring(0, length) : text));
    }

    public void putInt(byte[] tag, int length, int number) {
        setBinaryValue(tag, length, number);
    }

    public void putString(byte[] tag, int length, String text) {
        setTextValue(tag, length, text);
    }

    private void set(byte[] tagBytes, byte[] bytes) {
        tag = 0;
        for (byte b : tagBytes) {
            tag = (tag << 8) | (b & 0xFF);
        }
        value = bytes;
    }

    public int getTag() {
        return tag;
    }

    /** The value read as a number, high byte first. */
    public int intValue() {
        int number = 0;
        for (byte b : value) {
            number = (number << 8) | (b & 0xFF);
        }
        return number;
    }

    public int getIntValue() {
        return intValue();
    }

    public byte getByteValue() {
        return value.length == 0 ? 0 : value[0];
    }

    public String getStringValue() {
        return CharsetCode.bytesToString(value);
    }

    /** The value as hex digits. */
    public String getRawValue() {
        return CharsetCode.toHex(value);
    }

    /** Whether the value is a list of records: each its length (2 bytes), then its fields. */
    public boolean hasRecords() {
        return readRecords() != null && !readRecords().isEmpty();
    }

    public int getRecordCount() {
        return readRecords().size();
    }

    public List<DataElement> getRecord(int index) {
        return readRecords().get(index);
    }

    private List<List<DataElement>> readRecords() {
        List<List<DataElement>> records = new ArrayList<>();
        try {
            for (int offset = 0; offset < value.length;) {
                int end = offset + 2 + (((value[offset] & 0xFF) << 8) | (value[offset + 1] & 0xFF));
                List<DataElement> record = new ArrayList<>();
                for (offset += 2; offset < end;) {
                    DataElement field = new DataElement();
                    offset = field.read(value, offset);
                    record.add(field);
                }
                if (offset != end) {
                    return null;
                }
                records.add(record);
            }
        } catch (IndexOutOfBoundsException e) {
            return null;
        }
        return records;
    }

    void write(ByteArrayOutputStream out) {
        out.write(tag >>> 24);
        out.write(tag >>> 16);
        out.write(tag >>> 8);
        out.write(tag);
        out.write(value.length >>> 8);
        out.write(value.length);
        out.write(value, 0, value.length);
    }

    /** Reads the field at offset of data and returns the offset after it. */
    int read(byte[] data, int offset) {
        tag = ((data[offset] & 0xFF) << 24) | ((data[offset + 1] & 0xFF) << 16)
                | ((data[offset + 2] & 0xFF) << 8) | (data[offset + 3] & 0xFF);
        int length = ((data[offset + 4] & 0xFF) << 8) | (data[offset + 5] & 0xFF);
        value = CharsetCode.slice(data, offset + 6, length);
        return offset + 6 + length;
    }
}
