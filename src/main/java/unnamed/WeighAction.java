package unnamed;

/**
 * Same as WeightAction, under the name that its callers use.
 */
class WeighAction extends WeightAction {

    WeighAction(DeliveryVisualEditor form1) {
        super(form1);
    }
}
