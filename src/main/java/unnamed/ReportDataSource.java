package unnamed;

/** The data of a printed report: by table, its rows and columns, and the text of each field. */
public interface ReportDataSource {

    int getRowCount(String tableName);

    int getColumnCount(String tableName);

    boolean isVisible(String tableName);

    /** A field of a row of the table. */
    String getValue(String tableName, int row, int col, String field);

    /** A field of the report that no row holds. */
    String getValue(String tableName, String field);

    /**
     * The payment of a receipt in one currency, as the receipt's report (FiscalReceiptSource) reads
     * it; the shift report's PaymentEntry is another thing. In the base currency the amounts by
     * payment kind, the coupons, change and residual; in another the cash amount, the currency, its
     * rate and the value.
     */
    interface PaymentEntry {
        boolean isBaseCurrency();

        Amount getCashAmount();

        Amount getCard();

        Amount getCredit();

        Amount getChange();

        Amount getCheck();

        Amount getMoneyTransfer();

        Amount getCoupon();

        Amount getResidual();

        Amount getCouponsTotal();

        CouponEntry[] getCoupons();

        String getCurrencyName();

        Amount getRate();

        Amount getValue();
    }
}
