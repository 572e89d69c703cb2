package unnamed;

/**
 * Same as PrintAction, under the name that its callers use.
 */
class PrintMenuAction extends PrintAction {

    PrintMenuAction(DeliveryVisualEditor owner) {
        super(owner);
    }
}
