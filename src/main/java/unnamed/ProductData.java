package unnamed;

/**
 * A product's data as the product editors read it; its members come with the product master data part.
 */
public class ProductData {
}
