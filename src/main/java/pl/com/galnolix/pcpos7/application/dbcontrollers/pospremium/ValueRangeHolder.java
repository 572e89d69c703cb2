/*
 * Pair of running amounts that starts from two given values and grows as update adds further
 * amounts to each.
 */
package pl.com.galnolix.pcpos7.application.dbcontrollers.pospremium;

import unnamed.Amount;
import unnamed.Amounts;

class ValueRangeHolder {
	private Amount first;
	private Amount second;
	final PremiumController owner;

	public ValueRangeHolder(final PremiumController owner, final Amount valueA, final Amount valueB) {
		this.owner = owner;
		// The zero defaults are replaced at once by the given values.
		this.first = Amounts.ZERO;
		this.second = Amounts.ZERO;
		this.first = valueA;
		this.second = valueB;
	}

	public void update(final Amount addition, final Amount subtraction) {
		this.first = this.first.add(addition);
		// The second amount is added as given, so callers pass it with the sign they want; for
		// example, (10, 5) updated with (2, 3) gives (12, 8).
		this.second = this.second.add(subtraction);
	}

	public Amount getFirst() {
		return this.first;
	}

	public Amount getSecond() {
		return this.second;
	}
}
