package unnamed;

/** The coupon operations of the ProfitCard server. */
interface ProfitCardApi {

    /** Redeems the coupon for the card's holder. */
    ServerResponse useCoupon(String coupon, String cardNumber) throws ServerException;

    /** Tells whether the coupon is valid. */
    ServerResponse verifyCoupon(String coupon) throws ServerException;
}
