package unnamed;

import pl.com.galnolix.pcpos7.application.main.AppContext;

/**
 * The context of a receipt as payment handlers and loyalty plug-ins are handed it; here the fiscal
 * printer's tax code of the payments that a handler registers (Payments/DefaultTaxCode).
 */
public class Configuration {

    /** The receipt that a loyalty plug-in reckons its transaction from; null in a payment's context. */
    private final ReceiptData2 receipt;
    private String transactionId = "";

    public Configuration() {
        this(null);
    }

    public Configuration(ReceiptData2 receipt) {
        this.receipt = receipt;
    }

    public String getDefaultCode() throws FiscalPrinterException {
        String code = AppContext.getConfigStore().readParamAsStringWithDefault("Payments", "DefaultTaxCode", "");
        if (code.isEmpty()) {
            throw new FiscalPrinterException("Payments/DefaultTaxCode");
        }
        return code;
    }

    // The receipt as a loyalty plug-in's transaction: its card, number, cashier and lines. A
    // context without a receipt has no lines.

    /** The number of the customer card read for the receipt, empty for none. */
    public String getCustomerCard() {
        return receipt == null ? "" : receipt.getCustomer().getCardCode();
    }

    public CalendarDate getDate() {
        return receipt == null ? CalendarDates.now() : receipt.getDate();
    }

    public String getReceiptNumber() {
        return receipt == null ? "" : receipt.getNumber();
    }

    /** The id of the cashier who is logged in, empty when none is. */
    public String getCashierNumber() {
        Operator cashier = AppContext.getSession().getOperator();
        return cashier == null ? "" : Integer.toString(cashier.getId().getId());
    }

    /** The id that the loyalty service gave the transaction. */
    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public int getItemCount() {
        return receipt == null ? 0 : receipt.getReceipt().size();
    }

    /** The value of the receipt's lines that are not voided, after their discounts. */
    public Amount getTotal() {
        Amount total = Amounts.ZERO;
        try {
            for (int index = 0; index < getItemCount(); index++) {
                if (!receipt.getReceipt().isStorno(index))
                    total = total.add(receipt.getReceipt().getItemValue(index));
            }
        } catch (PosException e) {
            throw new IllegalStateException(e.getMessage(), e);
        }
        return total;
    }

    /** What the discounts of the lines that are not voided take off: the total with it is the full value. */
    public Amount getAdjustment() {
        Amount discounts = Amounts.ZERO;
        try {
            for (int index = 0; index < getItemCount(); index++) {
                if (!receipt.getReceipt().isStorno(index))
                    discounts = discounts.add(receipt.getReceipt().getItemDiscount(index));
            }
        } catch (PosException e) {
            throw new IllegalStateException(e.getMessage(), e);
        }
        return discounts;
    }

    /** A receipt that gives money back: its total is below zero. */
    public boolean isRefund() {
        return getTotal().isNegative();
    }

    /** A voided line, which takes no part in the transaction. */
    public boolean isExcluded(int index) throws LoyaltyException {
        try {
            return receipt.getReceipt().isStorno(index);
        } catch (PosException e) {
            throw new LoyaltyException(e.getMessage(), e);
        }
    }

    /** A line that stands for the same document item as the line before it, such as its packaging. */
    public boolean isLinkedItem(int index) throws LoyaltyException {
        try {
            return index > 0 && receipt.getReceipt().getParentIndex(index) == receipt.getReceipt().getParentIndex(index - 1);
        } catch (PosException e) {
            throw new LoyaltyException(e.getMessage(), e);
        }
    }

    /** The line after this one is linked to it. */
    public boolean hasLinkedItem(int index) throws LoyaltyException {
        return index + 1 < getItemCount() && isLinkedItem(index + 1);
    }

    public Amount getItemValue(int index) throws LoyaltyException {
        try {
            return receipt.getReceipt().getItemValue(index);
        } catch (PosException e) {
            throw new LoyaltyException(e.getMessage(), e);
        }
    }

    public Amount getQuantity(int index) throws LoyaltyException {
        try {
            Amount quantity = receipt.getReceipt().getItemQuantity(index);
            return quantity.isNegative() ? Amounts.ZERO.subtract(quantity) : quantity;
        } catch (PosException e) {
            throw new LoyaltyException(e.getMessage(), e);
        }
    }

    /** A line that takes goods back. */
    public boolean isReturned(int index) throws LoyaltyException {
        try {
            return receipt.getReceipt().isReturn(index);
        } catch (PosException e) {
            throw new LoyaltyException(e.getMessage(), e);
        }
    }

    public String getItemCode(int index) throws LoyaltyException {
        try {
            return receipt.getReceipt().getItemData(index).getCode();
        } catch (PosException e) {
            throw new LoyaltyException(e.getMessage(), e);
        }
    }

    public String getItemName(int index) throws LoyaltyException {
        try {
            return receipt.getReceipt().getItemData(index).getName();
        } catch (PosException e) {
            throw new LoyaltyException(e.getMessage(), e);
        }
    }
}
