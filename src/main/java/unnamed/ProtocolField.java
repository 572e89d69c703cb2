/*
 * Represents one named field of a printer packet, optionally holding child fields, and turns it
 * into text. The text is the name, then the value, then each child's text followed by a separator,
 * which is 0x1f when nested and 0x1e otherwise; the last separator is removed. Only the
 * three-argument constructor can set nested to true.
 */
package unnamed;

/**
 * pole pakietu wysylanego do/z drukarki fiskalnej
 */
public class ProtocolField {

    final String name;
    final String value;
    private final ProtocolField[] children;
    private final boolean nested;

    public ProtocolField(String name, String value) {
        this.name = name;
        this.value = value;
        this.children = new ProtocolField[0];
        this.nested = false;
    }

    public ProtocolField(String name, ProtocolField... fields) {
        this.name = name;
        this.value = "";
        this.children = fields;
        this.nested = false;
    }

    public ProtocolField(String name, boolean nested, ProtocolField... fields) {
        this.name = name;
        this.value = "";
        this.children = fields;
        this.nested = nested;
    }

    public ProtocolField(String name) {
        this.name = name;
        this.value = "";
        this.children = new ProtocolField[0];
        this.nested = false;
    }

    @Override
    public String toString() {
        StringBuilder result = new StringBuilder();
        result.append(name);
        // A null value, which only the two-string constructor can pass in, prints as nothing.
        result.append((value != null) ? value : "");

        // Children render recursively, each with its own nested flag, e.g. name "A" with children
        // "B1" and "C2", not nested, gives A, B1, 0x1e, C2.
        for (ProtocolField field : children) {
            result.append(field.toString());
            if (nested)
                result.append((char) 0x1f);
            else
                result.append((char) 0x1e);
        }

        // usuniecie ostatniego separatora
        if (children.length > 0)
            result.setLength(result.length() - 1);

        return result.toString();
    }
}
