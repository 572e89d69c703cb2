/*
 * Keeps three amounts with one snapshot slot each; setFirst saves the first amount's prior value
 * once, and restoring or discarding acts on all three slots together.
 */
package unnamed;

// degradacja - zmiana wartości zawsze wymaga zapamiętania poprzedniej wartości

class RevertableAmounts {

	private Amount savedFirst = null;
	private Amount first = Amounts.ZERO;
	private Amount savedSecond = null;
	private Amount second = Amounts.ZERO;
	private Amount savedThird = null;
	private Amount third = Amounts.ZERO;

	public Amount getFirst() {
		return first;
	}

	public void setFirst(Amount value) {
		if (savedFirst == null)
			savedFirst = this.first;
		this.first = value;
	}

	public void discardSnapshot() {
		savedFirst = null;
		savedSecond = null;
		savedThird = null;
	}

	public void restoreSnapshot() {
		// Each slot is restored only if it holds a snapshot, then all three are cleared. Example:
		// first 2, setFirst(4), setFirst(6), then restore gives first 2 again.
		if (savedFirst != null)
			first = savedFirst;
		savedFirst = null;
		if (savedSecond != null)
			second = savedSecond;
		savedSecond = null;
		if (savedThird != null)
			third = savedThird;
		savedThird = null;
	}

	public RevertableAmounts() {
		first = Amounts.ZERO;
		second = Amounts.ZERO;
		third = Amounts.ZERO;
	}

	public RevertableAmounts(Amount f, Amount s, Amount t) {
		first = f;
		second = s;
		third = t;
	}

	public RevertableAmounts copy() {
		return new RevertableAmounts(first, second, third);
	}
}
