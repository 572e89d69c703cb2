package unnamed;

/**
 * Kind of a document that the back office keeps or is asked for.
 */
public enum DocumentKind {
    RECEIPT,
    RECEIPT_REFUND,
    RECEIPT_REFUND_INVOICE,
    INVOICE_FOR_CUSTUMER,
    PAY_IN,
    EXTERNAL_RELEASE,
    RECEIPT_EXTERNAL_RELEASE,
    DOMESTIC_RELEASE,
    WYDANIE_PREZENTU,
    PRZYJECIE_ZUZYTYCH_OPAKOWAN,
    NOTA_OBCIAZENIOWA
}
