/*
 * A live view of a session's payment result: every getter reads session.payment at the moment of
 * the call. It stores nothing of its own.
 */
package unnamed;

class PaymentInfoImpl implements PaymentInfo {

	final PaymentManager manager;
	final PaymentSession session;

	PaymentInfoImpl(PaymentSession session, PaymentManager manager) {
		this.session = session;
		this.manager = manager;
	}
	
	@Override
	public Amount getAmount() {
		return session.payment.getAmount();
	}

	@Override
	public String getName() {
		return session.payment.getName();
	}

	@Override
	public String getDescription() {
		return session.payment.getDescription();
	}
	
	@Override
	public boolean isFiscal() {
		return session.payment.isFiscal();
	}

	@Override
	public CouponPaymentKind getPaymentKind() {
		// kwota maps to cpValue and upominek to cpGift; procent and every other type map to
		// cpOther.
		switch (session.payment.getType()) {
			case kwota:
				return CouponPaymentKind.cpValue;
			case procent:
				return CouponPaymentKind.cpOther;
			case upominek:
				return CouponPaymentKind.cpGift;
			default:
				return CouponPaymentKind.cpOther;
		}
	}

	@Override
	public String getFormName() {
		// The form name comes through the payment's handler and that handler's form.
		return session.payment.getHandler().getForm().getName();
	}

	@Override
	public CalendarDate getDate() {
		return session.payment.getDate();
	}

	@Override
	public String getCode() {
		return session.payment.getCode();
	}

}
