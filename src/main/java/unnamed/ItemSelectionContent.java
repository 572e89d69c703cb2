package unnamed;

/**
 * Same as ContractSelectionAction, under the name that its callers use.
 */
class ItemSelectionContent extends ContractSelectionAction {

    ItemSelectionContent(DeliveryVisualEditor editor, DocumentItem[] contracts) {
        super(editor, contracts);
    }
}
