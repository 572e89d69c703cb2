package unnamed;

/**
 * Same as ItemQuantitySetter, under the name that its callers use.
 */
class WagaButtonAction extends ItemQuantitySetter {

    WagaButtonAction(DeliveryVisualEditor panel) {
        super(panel);
    }
}
