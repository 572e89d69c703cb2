/*
 * Reads two flags and two integers from semicolon-separated text and writes them back in the same
 * form.
 */
package unnamed;

public class ParsedFlagRecord {

    private boolean enabled;
    private boolean confirmed;
    private int code = 0;
    private int quantity = 0;

    public ParsedFlagRecord(String serialized) {
        // Three fields are required, else ArrayIndexOutOfBoundsException; a missing fourth leaves
        // quantity 0; non-numeric fields throw NumberFormatException; only "1" reads as true.
        // Example: "1;0;5;3" gives enabled, not confirmed, code 5, quantity 3, and isUsable true.
        String parts[] = serialized.split(";");
        this.enabled = parts[0].equals("1");
        this.confirmed = parts[1].equals("1");
        this.code = Integer.valueOf(parts[2]);
        if (parts.length > 3){
            this.quantity = Integer.valueOf(parts[3]);
        }
    }

    public boolean isUsable() {
        return enabled && quantity > 0;
    }

    public int getQuantity() {
        return quantity;
    }

    public String serialize() {
        // Always writes four fields, so "1;0;5" comes back as "1;0;5;0".
        String result = "";
        result += enabled ? "1" : "0";
        result += ";";
        result += confirmed ? "1" : "0";
        result += ";";
        result += String.valueOf(code);
        result += ";";
        result += String.valueOf(quantity);
        return result;
    }


}
