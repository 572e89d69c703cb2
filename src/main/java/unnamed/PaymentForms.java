package unnamed;

/**
 * The payments of a receipt of the POS Premium database (table ReceiptPayment), by payment form.
 */
public final class PaymentForms {

    private PaymentForms() {
    }

    /** The payments of the receipt of the key (its register and receipt ids), as records. */
    public static TypedList read(ItemKey receiptKey, Row row, KeyMatcher keys, boolean close) throws PosDbException {
        int[] ids = keys.toIds(receiptKey);
        TypedList payments = new TypedList(DbType.STRUCT);
        try {
            ResultCursor cursor = QueryUtils.query(row, "SELECT PaymentFormId, Value, ValueInCurrency, Change, ChangeInCurrency FROM ReceiptPayment"
                    + " WHERE PosId = ? AND ReceiptId = ? ORDER BY PaymentFormId", QueryUtils.params(ids[0], ids[1]), (RowMapper) null, close);
            try {
                while (cursor.moveNext()) {
                    payments.add(cursor.getCurrent());
                }
            } finally {
                cursor.close();
            }
        } catch (DatabaseException e) {
            throw new PosDbException(e.getMessage(), e);
        }
        return payments;
    }
}
