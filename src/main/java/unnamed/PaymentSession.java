/*
 * Ties a payment result to its sale and manager. The PaymentInfoImpl is created once here with
 * this session, so getInfo always returns the object that startSession added to the sale and
 * endSession removes.
 */
package unnamed;

class PaymentSession implements PaymentSession2 {

	private final PaymentInfo info;
	private final Sale sale;
	final PaymentResult payment;
	final PaymentManager manager;
	
	PaymentSession(PaymentManager manager, PaymentResult payment, Sale sale) {
		this.manager = manager;
		this.payment = payment;
		this.sale = sale;
		this.info = new PaymentInfoImpl(this, manager);
	}
	
	@Override
	public PaymentInfo getInfo() {
		return info;
	}

	final PaymentResult getPayment() {
		return payment;		
	}
	
	@Override
	public Sale getSale() {
		return sale;
	}

}
