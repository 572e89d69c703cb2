package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * The comments of an edited document, each kept under its key.
 */
class CommentManager {

    private final Comments comments = new Comments();

    Comments getComments() {
        return comments;
    }

    /** The texts of the comments by their keys; a key without a comment gives an empty text. */
    static class Comments {

        private final Map<String, String> texts = new HashMap<>();

        void setText(String key, String text) {
            texts.put(key, text);
        }

        String getText(String key) {
            String text = texts.get(key);
            return text == null ? "" : text;
        }
    }
}
