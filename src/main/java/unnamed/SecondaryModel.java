package unnamed;

/**
 * The secondary data of an edited product, made by its builder.
 */
public class SecondaryModel {

    final ProductData data;
    final Builder builder;
    final AppLogger logger;

    SecondaryModel(ProductData data, Builder builder, AppLogger logger) {
        this.data = data;
        this.builder = builder;
        this.logger = logger;
    }
}
