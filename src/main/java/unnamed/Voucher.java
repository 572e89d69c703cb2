package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * One voucher of a loyalty card, as the loyalty service lists it: its fields by name
 * (award_id, award_symbol, award_coupon, award_coupon_value, utn).
 */
public class Voucher {

    private final Map<String, String> fields = new HashMap<String, String>();

    public void set(String name, String value) {
        fields.put(name, value);
    }

    /** The field as text, empty when the voucher has none. */
    public String getString(String name) {
        String value = fields.get(name);
        return value == null ? "" : value;
    }

    /** The field as a whole number, 0 when it is empty. */
    public int getInt(String name) {
        String value = getString(name).trim();
        return value.isEmpty() ? 0 : Integer.parseInt(value);
    }
}
