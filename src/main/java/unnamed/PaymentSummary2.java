package unnamed;

/**
 * The summary of a receipt's payments: totals, change and the payment forms, in the base currency
 * and in the receipt's currency. The one-letter members are the same values under the names that
 * the summary view calls.
 */
public interface PaymentSummary2 {

    Amount getChange();

    Amount getChangeInCurrency();

    DocumentItem2 getCurrency();

    Amount getRate();

    PaymentFormItem2[] getPaymentFormItems();

    Amount getTotal();

    Amount getTotalInCurrency();

    default Amount a() {
        return getChange();
    }

    default Amount b() {
        return getChangeInCurrency();
    }

    default DocumentItem2 c() {
        return getCurrency();
    }

    default Amount d() {
        return getRate();
    }

    default PaymentFormItem2[] getItems() {
        return getPaymentFormItems();
    }

    default Amount getAmount() {
        return getTotal();
    }

    default PaymentFormItem2[] e() {
        return getPaymentFormItems();
    }

    default Amount f() {
        return getTotal();
    }

    default Amount g() {
        return getTotalInCurrency();
    }
}
