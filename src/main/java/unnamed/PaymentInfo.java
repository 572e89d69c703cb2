package unnamed;

/**
 * A payment made through an outside payment handler (a coupon or voucher), as a payment form
 * lists it among its sub-items.
 */
public interface PaymentInfo {

    Amount getAmount();

    String getName();

    String getDescription();

    boolean isFiscal();

    CouponPaymentKind getPaymentKind();

    String getFormName();

    CalendarDate getDate();

    String getCode();
}
