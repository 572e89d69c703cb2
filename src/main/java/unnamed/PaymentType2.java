/*
 * Payment kinds keying the per-type payment rows behind the ds_Pmt tables.
 */
package unnamed;

public enum PaymentType2 {
	Cash, Card, Credit, Check, Coupon, MoneyTransfer, Residual, Change
}
