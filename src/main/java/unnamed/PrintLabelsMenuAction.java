package unnamed;

/**
 * Same as PrintRowLabelsAction, under the name that its callers use.
 */
class PrintLabelsMenuAction extends PrintRowLabelsAction {

    PrintLabelsMenuAction(DeliveryVisualEditor owner) {
        super(owner);
    }
}
