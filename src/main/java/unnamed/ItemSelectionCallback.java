package unnamed;

/**
 * Same as ContractSelectionCancelAction, under the name that its callers use.
 */
class ItemSelectionCallback extends ContractSelectionCancelAction {

    ItemSelectionCallback(DeliveryVisualEditor editor) {
        super(editor);
    }
}
