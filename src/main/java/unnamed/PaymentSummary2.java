package unnamed;

/**
 * The summary of a receipt's payments: totals, change and the payment forms, in the base currency
 * and in the receipt's currency. The one-letter members are the same values under the names that
 * the summary view calls.
 */
public interface PaymentSummary2 extends ItemGroup {

    Amount getChange();

    default Amount a() {
        return getChange();
    }

    Amount getChangeInCurrency();

    default Amount b() {
        return getChangeInCurrency();
    }

    DocumentItem2 getCurrency();

    default DocumentItem2 c() {
        return getCurrency();
    }

    Amount getRate();

    default Amount d() {
        return getRate();
    }

    PaymentFormItem2[] getPaymentFormItems();

    default PaymentFormItem2[] getItems() {
        return getPaymentFormItems();
    }

    default PaymentFormItem2[] e() {
        return getPaymentFormItems();
    }

    @Override
    Amount getTotal();

    default Amount getAmount() {
        return getTotal();
    }

    default Amount f() {
        return getTotal();
    }

    Amount getTotalInCurrency();

    default Amount g() {
        return getTotalInCurrency();
    }

}
