package unnamed;

/**
 * The operations of the ProfitCard server: a request names one as its action, and the server's
 * callbacks name one as their method.
 */
public enum ServerOperation {
    GetCardDetails, AddPoints, RegisterCard, AwardConfirm, AwardAuthorize, UseCoupon, VerifyCoupon;

    public String getCode() {
        return name();
    }
}
