package unnamed;

/**
 * The window that a panel, list or action is opened from: the sale window for its special buttons,
 * the back office's window for a document editor, and for a list dialog the list of documents that
 * it shows.
 */
interface MainWindow {
}
