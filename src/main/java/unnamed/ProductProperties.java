package unnamed;

/**
 * The sale properties of a product (pricing, barcode mode); its members come with the line editing part.
 */
public class ProductProperties {
}
