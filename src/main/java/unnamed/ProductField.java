package unnamed;

/**
 * The fields of a buffered product whose change a load reports; each ordinal is a bit of the
 * change mask that the price listeners get.
 */
enum ProductField {
    NAME, INDEKS, QUANTITY, PRICE1, PRICE2, PRICE3, PRICE4, DEFBARCODE, PG, CG, VAT, UN, BARCODES, CATEGORY, TYPE
}
