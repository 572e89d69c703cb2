package unnamed;

import java.util.concurrent.atomic.AtomicReference;

/**
 * The back office's document window, as the internal delivery's editor and its actions take it;
 * it keeps the document of the editor that was shown last.
 */
interface DocumentWindow extends MainWindow {

    /** The document of the editor shown last; null before any editor was shown. */
    AtomicReference<DocumentView> ACTIVE_LIST = new AtomicReference<>();

    /** The document of the editor shown last, or null before any editor was shown. */
    static DocumentView getActiveList() {
        return ACTIVE_LIST.get();
    }

    static void setActiveList(DocumentView document) {
        ACTIVE_LIST.set(document);
    }
}
