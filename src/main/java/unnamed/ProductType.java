package unnamed;

/**
 * The kinds of product, in the order of their codes (table Product, column ProductType), as the
 * product card's type choices (ProductTypeChoices) number them.
 */
public enum ProductType {
    ARTICLE, PACKAGE, SERVICE, PREPAID, FUEL, VIGNETTE, GASTROSET
}
