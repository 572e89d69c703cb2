package unnamed;

/**
 * A yes/no flag stored as "Y" or "N".
 */
public enum YesNoFlag {
    YES,
    NO;

    /** "Y" in either case gives YES, anything else NO. */
    public static YesNoFlag fromCode(String code) {
        return "Y".equalsIgnoreCase(code) ? YES : NO;
    }

    public static String toCode(YesNoFlag flag) {
        return flag == YES ? "Y" : "N";
    }
}
