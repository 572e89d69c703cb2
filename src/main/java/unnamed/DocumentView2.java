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

    default String b() {
        return getTitle();
    }

    default ActionHandler3 a() {
        return getPrintFormat();
    }
}
