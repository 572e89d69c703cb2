/*
 * Holds an amount with a one-level undo: the first setValue after a discard or restore saves the
 * prior value, restoreSnapshot puts it back, and discardSnapshot keeps the changes.
 */
package unnamed;

// degradacja - zmiana wartości zawsze wymaga zapamiętania poprzedniej wartości

class RevertableAmount {

	private Amount savedValue = null;
	private Amount value = Amounts.ZERO;

	public Amount getValue() {
		return value;
	}

	/**
	 * Example: value 5, setValue(7), setValue(9): getValue gives 9, while getEffectiveValue gives
	 * 5 until the snapshot is discarded or restored.
	 */
	public Amount getEffectiveValue() {
		if (savedValue == null)
			return value;
		else
			return savedValue;
	}

	public void setValue(Amount value) {
		if (savedValue == null)
			savedValue = this.value;
		this.value = value;
	}

	public void discardSnapshot() {
		savedValue = null;
	}

	public void restoreSnapshot() {
		if (savedValue != null)
			value = savedValue;
		savedValue = null;
	}

	public RevertableAmount() {
		value = Amounts.ZERO;
	}

	public RevertableAmount(Amount d) {
		value = d;
	}

	public RevertableAmount copy() {
		// Only the current value is carried over; the new holder starts with no snapshot.
		return new RevertableAmount(value);
	}
}
