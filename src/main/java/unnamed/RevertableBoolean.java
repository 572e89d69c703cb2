/*
 * Boolean holder with a one-level undo: the first setValue since the last restore or discard saves
 * the old value, and restoreSnapshot brings it back.
 */
package unnamed;

// degradacja - zmiana wartości zawsze wymaga zapamiętania poprzedniej wartości

class RevertableBoolean {

	private Boolean savedValue = null;
	private Boolean value = false;

	public boolean getValue() {
		return value;
	}

	public void setValue(boolean value) {
		if (savedValue == null)
			savedValue = this.value;
		this.value = new Boolean(value);
	}

	public void discardSnapshot() {
		savedValue = null;
	}

	public void restoreSnapshot() {
		if (savedValue != null)
			value = savedValue;
		savedValue = null;
	}

	public RevertableBoolean(boolean d) {
		value = new Boolean(d);
	}

	public RevertableBoolean copy() {
		// The new holder starts with no snapshot.
		return new RevertableBoolean(value);
	}
}
