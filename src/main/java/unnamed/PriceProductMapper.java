package unnamed;

/**
 * The data of a product read from its record (Code, SalePrice), as the window of the price
 * changes shows it.
 */
final class PriceProductMapper {

    private PriceProductMapper() {
    }

    /**
     * The product of the record at the price level and with the decimals of the sales; the
     * database keeps one sale price, the retail one, so another level is logged and gets it too.
     */
    static ProductData fromRecord(StructValue record, int priceLevel, int decimals, AppLogger logger) throws DataException2 {
        if (priceLevel != 1) {
            logger.log(java.util.logging.Level.WARNING, "Poziom cen " + priceLevel + ": cena detaliczna");
        }
        ProductData product = new ProductData();
        product.setCode(record.getString("Code"));
        product.setSalePrice(Amounts.of(record.getDecimal("SalePrice")).round(decimals));
        return product;
    }
}
