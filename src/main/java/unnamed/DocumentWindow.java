package unnamed;

/**
 * The back office's document window: the document of the editor that was shown last.
 */
final class DocumentWindow {

    private static DocumentView activeList;

    private DocumentWindow() {
    }

    /** The document of the editor shown last, or null before any editor was shown. */
    static DocumentView getActiveList() {
        return activeList;
    }

    static void setActiveList(DocumentView document) {
        activeList = document;
    }
}
