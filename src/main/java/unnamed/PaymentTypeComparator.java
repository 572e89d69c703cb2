/*
 * Orders a currency's sales for display, by payment kind first and by payment form name, ignoring
 * case, within one rank. Cash comes first, then card and credit, then coupon, check, money
 * transfer and any other kind.
 */
package unnamed;

import java.util.Comparator;

class PaymentTypeComparator implements Comparator
{
    final CashOutOnClose owner;

    PaymentTypeComparator(CashOutOnClose wypataNaKoniecPanel)
    {
        super();
        owner = wypataNaKoniecPanel;
    }

    /**
     * Card and credit share rank 1, so they mix by name; e.g. a credit form named Alpha sorts
     * before a card form named Visa.
     */
    private int rank(PaymentKind paymentKind)
    {
        switch (paymentKind)
        {
        case CASH:
            return 0;

        case CARD:
            return 1;

        case CREDIT:
            return 1;

        case COUPON:
            return 2;

        case CHECK:
            return 3;

        case MONEY_TRANSFER:
            return 4;

        default:
            return 5;
        }
    }

    public int compareSales(Sale payment1, Sale payment2)
    {
        int branch1 = this.rank(payment1.getPaymentForm().getKind());
        int branch2 = this.rank(payment2.getPaymentForm().getKind());

        if (branch1 < branch2)
        {
            return -1;
        }
        if (branch1 > branch2)
        {
            return 1;
        }
        return payment1.getPaymentForm().getName().compareToIgnoreCase(payment2.getPaymentForm().getName());
    }

    @Override
    public int compare(Object first, Object second)
    {
        // A raw Comparator, so a non-Sale element fails the cast with a ClassCastException.
        return this.compareSales((Sale)first, (Sale)second);
    }
}
