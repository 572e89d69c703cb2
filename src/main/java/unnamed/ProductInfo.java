package unnamed;

/**
 * A product's information on a receipt line; its members come with the line editing part.
 */
public class ProductInfo {
}
