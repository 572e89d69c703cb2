package unnamed;

/**
 * Same as ForcePrintLabelsAction, under the name that its callers use.
 */
class ForceLabelsMenuAction extends ForcePrintLabelsAction {

    ForceLabelsMenuAction(DeliveryVisualEditor owner) {
        super(owner);
    }
}
