/*
 * Integer holder with a one-level undo: from 3, setValue(8) then setValue(1) followed by
 * restoreSnapshot leaves 3, while discardSnapshot instead keeps 1.
 */
package unnamed;

// degradacja - zmiana wartości zawsze wymaga zapamiętania poprzedniej wartości

class RevertableInteger {

	private Integer savedValue = null;
	private Integer value = 0;

	public int getValue() {
		return value;
	}

	public void setValue(int value) {
		if (savedValue == null)
			savedValue = this.value;
		this.value = new Integer(value);
	}

	public void discardSnapshot() {
		savedValue = null;
	}

	public void restoreSnapshot() {
		if (savedValue != null)
			value = savedValue;
		savedValue = null;
	}

	public RevertableInteger() {
		value = 0;
	}

	public RevertableInteger(int d) {
		value = new Integer(d);
	}

	public RevertableInteger copy() {
		// Only the current value is carried over, not a pending snapshot.
		return new RevertableInteger(value);
	}
}
