/*
 * Gives a document view's title and its print format handler.
 */
package unnamed;

/**
 * Obsługa dokumentu
 */

public interface DocumentView2 {
    String getTitle();
    ActionHandler3 getPrintFormat();
}
