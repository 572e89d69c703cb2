package unnamed;

/**
 * Same as ForcePrintLabelsAction, under the name that its callers use.
 */
class ForcePrintLabelListener extends ForcePrintLabelsAction {

    ForcePrintLabelListener(DeliveryVisualEditor owner) {
        super(owner);
    }
}
