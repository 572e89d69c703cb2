package unnamed;

/**
 * The receipt operations' button types and, at the same index, the codes they are stored under:
 * the same parallel arrays as ButtonCatalog's, under the names the shortcut panel's save reads.
 */
final class ButtonTypeNames {

    static final RcptOperType[] types = ButtonCatalog.OPER_TYPES;

    static final String[] names = ButtonCatalog.OPER_CODES;

    private ButtonTypeNames() {
    }
}
