package unnamed;

/** Where the assortments come from. */
interface AssortmentSource {

    AssortmentCodes getAssortmentCodes();
}
