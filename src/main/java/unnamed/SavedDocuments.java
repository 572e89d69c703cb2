package unnamed;

import java.util.ArrayList;
import java.util.List;

/** The documents that the sale window saved since the program started, the last one last. */
public final class SavedDocuments {

    private static final SavedDocuments instance = new SavedDocuments();

    private final List<DocumentView> documents = new ArrayList<DocumentView>();

    public static SavedDocuments getInstance() {
        return instance;
    }

    public synchronized void add(DocumentView document) {
        documents.add(document);
    }
}
