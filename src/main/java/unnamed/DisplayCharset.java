package unnamed;

/**
 * The character sets of a customer display, stored by name in CustomerDisplay/Charset.
 */
enum DisplayCharset {
    ASCII,
    MAZOVIA,
    CP852,
    CP1250;

    /** The names in the order of the values, for a combo box. */
    static String[] getLabels() {
        DisplayCharset[] all = values();
        String[] labels = new String[all.length];
        for (int i = 0; i < all.length; i++) {
            labels[i] = all[i].toString();
        }
        return labels;
    }

    /** The character set of the stored name, ignoring case; ASCII for a name it does not know. */
    static DisplayCharset fromCode(String code) {
        for (DisplayCharset charset : values()) {
            if (charset.name().equalsIgnoreCase(code)) {
                return charset;
            }
        }
        return ASCII;
    }
}
