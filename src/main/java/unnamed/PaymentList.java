package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The payments of a document in one currency: the currency's code and rate, its payments (one per
 * payment form) and the change given back in it.
 */
public class PaymentList {

    private final String code;
    private final Amount rate;
    private final boolean baseCurrency;
    private final List<Sale> sales = new ArrayList<Sale>();
    private ItemKey transactionKey;
    private Amount change = Amounts.ZERO;

    /** The payments in the currency of the given code; the base currency is the program's own (rate 1). */
    public PaymentList(String code, Amount rate, boolean baseCurrency) {
        this.code = code;
        this.rate = rate;
        this.baseCurrency = baseCurrency;
    }

    public String getCode() {
        return code;
    }

    /** How much one unit of the currency is worth in the base currency. */
    public Amount getRate() {
        return rate;
    }

    public boolean isBaseCurrency() {
        return baseCurrency;
    }

    public boolean isSystem() {
        return isBaseCurrency();
    }

    public boolean isDefaultCurrency() {
        return isBaseCurrency();
    }

    public boolean isDefault() {
        return isBaseCurrency();
    }

    public void add(Sale sale) {
        sale.currency = this;
        sales.add(sale);
    }

    /** The currency of these payments, which the list stands for; its id is its code. */
    public PaymentList getCurrency() {
        return this;
    }

    public String getId() {
        return code;
    }

    /** The currency's name, as the cash-out rows show it: its code. */
    public String getName() {
        return code;
    }

    public int count() {
        return size();
    }

    public int size() {
        return sales.size();
    }

    public Sale get(int index) {
        return sales.get(index);
    }

    public Sale getEntry(int index) {
        return get(index);
    }

    public Sale getSale(int index) {
        return get(index);
    }

    public int getSaleCount() {
        return size();
    }

    /** The key of the payment transaction that the payments were made in, null until it is stored. */
    public ItemKey getTransactionKey() {
        return transactionKey;
    }

    public ItemKey getPaymentDetails() {
        return getTransactionKey();
    }

    public void setTransactionKey(ItemKey transactionKey) {
        this.transactionKey = transactionKey;
    }

    /** Sets the amount paid in this currency: the payment added first takes it (a card row's list holds its one payment). */
    public void setAmount(Amount amount) {
        if (!sales.isEmpty()) {
            sales.get(0).setAmount(amount);
        }
    }

    /** Sets the change given back in this currency. */
    public void setChange(Amount change) {
        this.change = change;
    }

    /** Ends the payments in the currency: the change that they give back goes to the event log. */
    public void finish() {
        if (change.isPositive()) {
            AuditLog.instance.log(LogCategory.PAYMENTS, AuditKind.PAYMENT_PROCESSED, code + " reszta: " + change.format("0.00"));
        }
    }

    /** Takes the amounts counted in the currency over as its payments: counted cash has no change to give back. */
    public void apply() {
        change = Amounts.ZERO;
    }

    /** Adds to the change given back in this currency. */
    public void addChange(Amount change) {
        this.change = this.change.add(change);
    }

    /** The summary of these payments: their total and change, in the currency and in the base one. */
    public PaymentSummary2 getSummary() {
        return new PaymentSummary2() {
            public Amount getChange() {
                return change.multiply(rate, 2);
            }

            public Amount getChangeInCurrency() {
                return change;
            }

            public DocumentItem2 getCurrency() {
                return new DocumentItem2(null, code, rate, baseCurrency);
            }

            public Amount getRate() {
                return rate;
            }

            public PaymentFormItem2[] getPaymentFormItems() {
                return sales.toArray(new PaymentFormItem2[sales.size()]);
            }

            public Amount getTotal() {
                Amount total = Amounts.ZERO;
                for (Sale sale : sales) {
                    total = total.add(sale.getValue());
                }
                return total;
            }

            public Amount getTotalInCurrency() {
                Amount total = Amounts.ZERO;
                for (Sale sale : sales) {
                    total = total.add(sale.getAmount());
                }
                return total;
            }
        };
    }
}
