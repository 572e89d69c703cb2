package unnamed;

/**
 * The window that the external order's editor is opened in.
 */
interface EditorHost extends MainWindow {
}
