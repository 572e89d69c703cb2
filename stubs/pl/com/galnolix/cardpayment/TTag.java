package pl.com.galnolix.cardpayment;

import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the maker's card payment library: one tag of a terminal message, its number and
 * its bytes.
 */
public class TTag {
    private final int tag;
    private final byte[] value;

    public TTag(int tag, byte[] value) {
        this.tag = tag;
        this.value = value;
    }

    /** The value as alphanumeric text. */
    public String getValueAsAN() {
        return new String(value, StandardCharsets.US_ASCII).trim();
    }
}
