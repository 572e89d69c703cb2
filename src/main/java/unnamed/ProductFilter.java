package unnamed;

/** Which products the sale window's product dialog hands back. */
interface ProductFilter {

    boolean accepts(Product product);
}
