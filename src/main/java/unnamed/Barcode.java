package unnamed;

/**
 * A barcode of a product (code, multiplier, embedded price); its members come with the line editing part.
 */
public class Barcode {
}
