package unnamed;

/**
 * Same as ReturnSupplierAction, under the name that its callers use.
 */
class SupplierAction extends ReturnSupplierAction {

    SupplierAction(SupplierReturnEditor editor) {
        super(editor);
    }
}
