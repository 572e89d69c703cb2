/*
 * Walks the manager's VAT rate list by position, returning each rate as a value and null for a
 * deleted slot.
 */
package unnamed;

class VatRateIterator implements ValueIterator {

	int index;

	final VatRateManager service;

	VatRateIterator(VatRateManager service) {

		this.service = service;
		index = 0;
	}

	@Override
	public Object next() {

		try {

			if (service.vatRates.isDeleted(index))
				return null;

			return service.vatRates.get(index).toValue(true);

		} finally {
			// Advances even when the slot is deleted or reading throws, so the next call moves on.
			index++;
		}
	}

	@Override
	public boolean hasNext() {

		if (index < service.vatRates.size())
			return true;

		return false;
	}

	@Override
	public void reset() {
		this.index = 0;
	}

}
