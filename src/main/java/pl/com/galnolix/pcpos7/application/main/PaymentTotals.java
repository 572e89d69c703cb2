package pl.com.galnolix.pcpos7.application.main;

import unnamed.Amount;
import unnamed.AppContext2;
import unnamed.PaymentTotalsView;

/**
 * The totals of one payment form of a receipt, summed over its payments: the value and its
 * rounding.
 */
class PaymentTotals implements PaymentTotalsView {

    final AppContext2 context;
    final String name;
    Amount rounding;
    Amount value;
    final String description;

    PaymentTotals(AppContext2 context, String name, Amount rounding, Amount value, String description) {
        this.context = context;
        this.name = name;
        this.rounding = rounding;
        this.value = value;
        this.description = description;
    }
}
