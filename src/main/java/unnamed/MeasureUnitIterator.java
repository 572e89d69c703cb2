/*
 * Walks the manager's unit list by position, returning each unit as a value and null for a deleted
 * slot, so a list of three with slot 1 deleted yields value, null, value.
 */
package unnamed;

class MeasureUnitIterator implements ValueIterator {

	int index;

	final MeasureUnitManager service;

	MeasureUnitIterator(MeasureUnitManager service) {

		this.service = service;
		index = 0;
	}

	@Override
	public Object next() {

		try {

			if (service.units.isDeleted(index))
				return null;

			return service.units.get(index).toValue(true);

		} finally {
			// Advances even when the slot is deleted or reading throws, so the next call moves on.
			index++;
		}
	}

	@Override
	public boolean hasNext() {

		if (index < service.units.size())
			return true;

		return false;
	}

	@Override
	public void reset() {
		this.index = 0;
	}

}
