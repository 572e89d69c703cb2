package unnamed;

/**
 * Makes the secondary model of an edited product.
 */
class SecondaryModelFactory {

    static SecondaryModel create(ProductData data, Builder builder, AppLogger logger) {
        return new SecondaryModel(data, builder, logger);
    }
}
