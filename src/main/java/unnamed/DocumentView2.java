package unnamed;

/**
 * Obsługa dokumentu
 */

public interface DocumentView2 {
    /**
     * Title shown for the document.
     */
    String getTitle();
    ActionHandler3 getPrintFormat();

    /** Same as getTitle, as the waste editor names it. */
    default String b() {
        return getTitle();
    }

    /** Same as getPrintFormat, as the waste editor names it. */
    default ActionHandler3 a() {
        return getPrintFormat();
    }
}
