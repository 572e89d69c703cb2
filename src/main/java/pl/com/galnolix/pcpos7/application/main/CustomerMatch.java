/*
 * Holds the result of a customer lookup: the card number from the customer record and the discount
 * group found for the card, both set once in the constructor with no setters.
 */
package pl.com.galnolix.pcpos7.application.main;

import unnamed.Amount;
import unnamed.CustomerMatchInfo;

class CustomerMatch implements CustomerMatchInfo {

	private String cardNumber = null;
	private Amount discountGroup = null;

	final CodeLookupService owner;

	CustomerMatch( CodeLookupService owner, String cardNumber, Amount discountGroup ) {
		this.owner = owner;

		this.cardNumber = cardNumber;
		this.discountGroup = discountGroup;
	}

	@Override
	public String getCardNumber() {
		return cardNumber;
	}

	@Override
	public Amount getDiscountGroup() {
		return discountGroup;
	}
}
