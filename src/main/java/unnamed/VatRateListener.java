/*
 * Hands every VAT rate cursor from the registry to the rate list, ignoring the local flag.
 */
package unnamed;

class VatRateListener implements FormListener {

	final VatRateManager service;

	VatRateListener(VatRateManager service) {
		this.service = service;
	}

	@Override
	public FormType formType() {
		return FormType.VAT_RATE;
	}

	@Override
	public void load(ResultCursor result, boolean local) {
		
		service.vatRates.load(result);
	}

}
