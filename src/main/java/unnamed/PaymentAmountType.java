package unnamed;

/**
 * Constants keep declaration order, so inserting or reordering entries changes every later
 * ordinal() value.
 */
enum PaymentAmountType {
	// Wplata
	typKwotyWplata,
	// Wyplata
	typKwotyWyplata,
	// Wyplata do banku
	typKwotyWyplataDoBanku,
	// Wyplata zwroty
	typKwotyWyplataZwroty,
	// Otwarcie
	typKwotyOtwarcie,
	typKwotyWplataMojeRachunki,
	// Wyplata CashBack
	typKwotyWyplatyCashBack,
	// Wplata za pomoca BonCard
	typKwotyWplatyBonCard,
	// Wplata na podstawie NRB
	typKwotyWplatyNrb,
	// Wplata przez Doladowania energii
	typKwotyWplatDoladEnerg,
	// Wplata przez PaySafeCard
	typKowtyWplataPaySafe,
	// Wplata przez GiftCard
	typKwotyWplatyGiftCard,
	// Platnosc za fakture
	typKwotyWplatyZaFakture
}
