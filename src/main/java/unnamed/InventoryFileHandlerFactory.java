package unnamed;

/**
 * Gives the handler of the count files.
 */
final class InventoryFileHandlerFactory {

    private InventoryFileHandlerFactory() {
    }

    static InventoryFileHandler getHandler() {
        return new InventoryFileHandler();
    }
}
