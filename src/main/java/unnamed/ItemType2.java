package unnamed;

/** The product types under the name that the product editor's type choices use. */
interface ItemType2 {

    ProductType ARTICLE = ProductType.ARTICLE;
    ProductType PACKAGE = ProductType.PACKAGE;
    ProductType SERVICE = ProductType.SERVICE;
    ProductType PREPAID = ProductType.PREPAID;
    ProductType FUEL = ProductType.FUEL;
    ProductType VIGNETTE = ProductType.VIGNETTE;
    ProductType GASTROSET = ProductType.GASTROSET;
}
