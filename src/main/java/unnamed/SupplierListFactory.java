package unnamed;

/**
 * The factory of the supplier list, as the external order names it: the editors' list factory.
 */
final class SupplierListFactory {

    private SupplierListFactory() {
    }

    static MessageDialogs getInstance() {
        return MessageDialogs.getListFactory();
    }
}
