package unnamed;

/**
 * The codes under which button types are stored: the part of each constant's name after its
 * first underscore. OPER_CODES and OPER_TYPES are parallel; SPEC_BTN_CODES is indexed by the
 * SpecBtn ordinal.
 */
public final class ButtonCatalog {

    public static final RcptOperType[] OPER_TYPES = RcptOperType.values();

    public static final String[] OPER_CODES = codes(OPER_TYPES);

    public static final String[] SPEC_BTN_CODES = codes(SpecBtn.values());

    private ButtonCatalog() {
    }

    /**
     * Position of the type code of a stored entry "code|name" in codes, or -1.
     */
    static int indexOf(String[] codes, String entry) {
        String code = entry.split("[|]")[0];
        for (int i = 0; i < codes.length; i++) {
            if (codes[i].equals(code)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The label of a stored entry "code|name"; empty when it has none.
     */
    static String nameOf(String entry) {
        String[] parts = entry.split("[|]");
        return parts.length > 1 ? parts[1] : "";
    }

    private static String[] codes(Enum<?>[] types) {
        String[] codes = new String[types.length];
        for (int i = 0; i < types.length; i++) {
            String name = types[i].name();
            codes[i] = name.substring(name.indexOf('_') + 1);
        }
        return codes;
    }
}
