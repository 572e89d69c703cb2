package unnamed;

/**
 * Same as OrderEditorGenerateOrderAction, under the name that its callers use.
 */
class GenerateOrderAction extends OrderEditorGenerateOrderAction {

    GenerateOrderAction(DeliveryVisualEditor owner) {
        super(owner);
    }
}
