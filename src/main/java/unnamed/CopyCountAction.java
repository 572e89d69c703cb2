package unnamed;

/**
 * Same as CopyOriginalCountAction, under the name that its callers use.
 */
class CopyCountAction extends CopyOriginalCountAction {

    CopyCountAction(DeliveryVisualEditor editor) {
        super(editor);
    }
}
