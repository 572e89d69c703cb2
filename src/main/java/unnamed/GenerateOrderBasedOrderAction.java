package unnamed;

/**
 * Same as OrderEditorGenerateFromOrderAction, under the name that its callers use.
 */
class GenerateOrderBasedOrderAction extends OrderEditorGenerateFromOrderAction {

    GenerateOrderBasedOrderAction(DeliveryVisualEditor owner) {
        super(owner);
    }
}
