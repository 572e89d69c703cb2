/*
 * Gives the VAT rate factory read and write access to the rate stored in the editor model's data,
 * for ProductEditorModel.getVatRates.
 */
package unnamed;

class VatRateAccessor implements VatRateHolder {
	
	final ProductEditorModel owner;
	

	VatRateAccessor(ProductEditorModel owner) {
		this.owner = owner;
	}

	@Override
	public Discount2 getVatRate() {
		return this.owner.data.getVatRate();
	}

	@Override
	public void setVatRate(Discount2 vatRate) {
	    this.owner.data.setVatRate(vatRate);
	}

}
