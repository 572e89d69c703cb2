package unnamed;

/**
 * The columns of the price change table: the row number, the product, the four new prices and
 * the product's four prices before the change.
 */
public enum PriceColumnType {
    LP,
    PRODUCTNAME,
    PRICE1,
    PRICE2,
    PRICE3,
    PRICE4,
    PRODUCTPRICE1,
    PRODUCTPRICE2,
    PRODUCTPRICE3,
    PRODUCTPRICE4
}
