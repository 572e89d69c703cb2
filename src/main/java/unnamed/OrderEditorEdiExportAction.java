package unnamed;

/**
 * Same as EdiExportAction, under the name that the internal order uses.
 */
class OrderEditorEdiExportAction extends EdiExportAction {

    OrderEditorEdiExportAction(OrderDeliveryEditor owner) {
        super(owner);
    }
}
