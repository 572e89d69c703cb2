package unnamed;

/**
 * Makes the secondary model of an edited product.
 */
class SecondaryModelFactory {

    static SecondaryModel a(ProductData data, Builder builder, AppLogger logger) {
        return new SecondaryModel(data, builder, logger);
    }
}
