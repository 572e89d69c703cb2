package unnamed;

/** The kinds of a receipt's payments as a top-up or bill payment service is told them. */
enum PaymentType {
    sp_Cash, sp_Check, sp_Card, sp_Credit, sp_Coupon, sp_MoneyTransfer, sp_Other
}
