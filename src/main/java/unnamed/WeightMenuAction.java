package unnamed;

/**
 * Same as ItemQuantitySetter, under the name that its callers use.
 */
class WeightMenuAction extends ItemQuantitySetter {

    WeightMenuAction(DeliveryVisualEditor panel) {
        super(panel);
    }
}
