package unnamed;

public enum ProductType {
    ARTICLE, SERVICE, PACKAGE, PREPAID, FUEL, GASTROSET, VIGNETTE
}
