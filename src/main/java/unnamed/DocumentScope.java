package unnamed;

import pl.com.galnolix.pos72db.DocumentRange;

/**
 * Which documents a document list and its panel show.
 */
public interface DocumentScope {

    DocumentRange getRange();
}
