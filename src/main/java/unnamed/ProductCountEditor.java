package unnamed;

/**
 * Same as CountColorizer, under the name that its callers use.
 */
class ProductCountEditor extends CountColorizer {

    ProductCountEditor(DeliveryVisualEditor owner) {
        super(owner);
    }
}
