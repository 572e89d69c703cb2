package unnamed;

/**
 * The summary of a receipt's payments: totals, change and the payment forms, in the base currency
 * and in the receipt's currency.
 */
public interface PaymentSummary2 extends ItemGroup {

    Amount getChange();

    Amount getChangeInCurrency();

    DocumentItem2 getCurrency();

    Amount getRate();

    PaymentFormItem2[] getPaymentFormItems();

    default PaymentFormItem2[] getItems() {
        return getPaymentFormItems();
    }

    @Override
    Amount getTotal();

    default Amount getAmount() {
        return getTotal();
    }

    Amount getTotalInCurrency();

}
