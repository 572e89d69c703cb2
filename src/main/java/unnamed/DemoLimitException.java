package unnamed;

/** A document is not saved: the demo version holds no more documents than its limit. */
public class DemoLimitException extends DocumentException {

    private static final long serialVersionUID = 1L;

    public DemoLimitException(String message) {
        super(message);
    }
}
