package unnamed;

/** What a list dialog of the back office is opened with: the list of documents that it shows. */
interface MainWindow {
}
