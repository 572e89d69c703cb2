package unnamed;

/**
 * The window that the external delivery correction's acceptance form is opened in.
 */
interface ApplicationFrame extends MainWindow {
}
