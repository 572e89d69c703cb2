package unnamed;

/**
 * An attribute of a promotion rule: its code, and its text as the rule's row gives it.
 */
public class RuleAttribute {

    private final int code;
    private final String text;

    public RuleAttribute(int code, String text) {
        this.code = code;
        this.text = text == null ? "" : text;
    }

    public int getCode() {
        return code;
    }

    public String getText() {
        return text;
    }

    public String getValue() {
        return getText();
    }
}
