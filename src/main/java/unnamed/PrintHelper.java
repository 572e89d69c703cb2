package unnamed;

/**
 * Helpers that assign items and lots to a print; its members come with the printing part.
 */
public class PrintHelper {
}
