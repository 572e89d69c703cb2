package unnamed;

/**
 * Applies an edit of a sale row of a stock document: its quantity, discount, sum or value.
 */
interface ActionHandler {

    void onQuantityChanged(DocumentRow row, Amount quantity) throws ItemException, DocumentException;

    void onDiscountChanged(DocumentRow row, Amount discount) throws DocumentException;

    /** The row's gross sum was typed in. */
    void onSumChanged(DocumentRow row, Amount sum) throws DocumentException;

    /** The row's net value was typed in. */
    void onValueAmountChanged(DocumentRow row, Amount value) throws DocumentException;
}
