package unnamed;

import pl.com.galnolix.pcpos7.application.main.AppContext;

/** How the comments of documents are given: from their list, or typed freely too. */
public class CommentSettings {

    /** A comment of the category may be typed, not only chosen from its list ([DocumentTexts] NAMEFreeText). */
    public boolean isFreeTextAllowed(DocumentCategory category) {
        return AppContext.getConfiguration().readParamAsBooleanWithDefault("DocumentTexts", category.name() + "FreeText", true);
    }
}
