package pl.com.galnolix.pcpos7.application.dbcontrollers.pospremium;

import java.math.BigDecimal;
import java.util.Map;
import java.util.TreeMap;

import unnamed.Amounts;

/**
 * The queries and value rules of a receipt of the POS Premium database that its document mappers
 * share; each query takes the receipt id as its first parameter.
 */
final class ReceiptHelper {

    private ReceiptHelper() {
    }

    /** The external id of an operator. */
    static String operatorQuery() {
        return "SELECT ExternalId FROM Operator WHERE OperatorId = ?";
    }

    /** The positions of the receipt with their products and VAT rates. */
    static String docItemsQuery() {
        return "SELECT p.ProductId, pr.ExternalId AS ProductExtId, pr.Barcode, pr.PKWIU, pr.ProductType, p.Quantity, p.Price, p.BasePrice, p.Total,"
                + " p.TotalBruttoItem, p.TotalNettoItem, p.TotalDiscountItem, p.DiscountType, p.DiscountValue, p.VatRateId, v.VatRate, p.IsReturn, p.IsStorno"
                + " FROM ReceiptPosition p JOIN Product pr ON pr.ProductId = p.ProductId LEFT JOIN VatRate v ON v.VatRateId = p.VatRateId"
                + " WHERE p.ReceiptId = ? ORDER BY p.PositionNo";
    }

    /** The currencies the receipt was paid in. */
    static String currencyInfoQuery() {
        return "SELECT CurrencyId, CurrencyRate, Total, TotalInCurrency FROM ReceiptCurrency WHERE ReceiptId = ? ORDER BY CurrencyId";
    }

    /** The payments of the receipt in one currency (the second parameter). */
    static String paymentValuesQuery() {
        return "SELECT PaymentFormId, Value, ValueInCurrency, Change, ChangeInCurrency FROM ReceiptPayment WHERE ReceiptId = ? AND CurrencyId = ?"
                + " ORDER BY PaymentFormId";
    }

    /** The tags of the receipt. */
    static String tagValuesQuery() {
        return "SELECT TagValue FROM ReceiptTag WHERE ReceiptId = ?";
    }

    /** A database amount, zero for null. */
    static BigDecimal toAmount(Object value) {
        return value == null ? BigDecimal.ZERO : Amounts.of(value.toString()).getValue();
    }

    /** The change given, zero for null. */
    static BigDecimal toChange(BigDecimal change) {
        return change == null ? BigDecimal.ZERO : change;
    }

    /** The entries sorted by their keys. */
    static <V> Map<String, V> sortByKey(Map<String, V> entries) {
        return new TreeMap<String, V>(entries);
    }
}
