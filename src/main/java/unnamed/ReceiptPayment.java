package unnamed;

/**
 * The payment of a receipt in one currency: in the base currency the amounts by payment kind, the
 * coupons, change and residual; in another the cash amount, the currency, its rate and the value.
 */
public interface ReceiptPayment {

    boolean isBaseCurrency();

    Amount getCashAmount();

    Amount getCard();

    Amount getCredit();

    Amount getChange();

    Amount getCheck();

    Amount getMoneyTransfer();

    Amount getCoupon();

    Amount getResidual();

    Amount getCouponsTotal();

    CouponEntry[] getCoupons();

    String getCurrencyName();

    Amount getRate();

    Amount getValue();
}
