package unnamed;

/**
 * Same as PrintRowLabelsAction, under the name that its callers use.
 */
class PrintLabelListener extends PrintRowLabelsAction {

    PrintLabelListener(DeliveryVisualEditor owner) {
        super(owner);
    }
}
