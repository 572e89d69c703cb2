package unnamed;

/**
 * Window of the program that hosts the document views and their dialogs.
 */
public interface MainWindow {
}
