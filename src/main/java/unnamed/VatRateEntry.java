package unnamed;

/**
 * Buffered VAT rate entry
 */
class VatRateEntry {

	/**
	 * Outer class 'ProductBuffer'
	 */
	final ProductBuffer owner;

	public VatRateEntry(ProductBuffer owner, Discount2 vatRate) {
		this.owner = owner;
		this.active = false;
		this.vatRate = vatRate;
		// The active flag comes from the rate itself and replaces the false set above.
		this.active = this.vatRate.isActive();
	}
	
	public Discount2 vatRate;
	boolean active;

}
