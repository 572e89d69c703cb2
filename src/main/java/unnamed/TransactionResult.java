/*
 * Maps numeric result codes of a terminal operation to constants and Polish descriptions. Codes
 * with no match return Unknown, which records the code for its description and getRawCode.
 */
package unnamed;

/**
 * Wynik rozliczenia operacji na terminalu
 */
enum TransactionResult {
	tr00_Accepted(0), tr01_Refused(1),
	tr02_NoConection(2), tr03_WrongPin(3),
	tr04_CardNotSupported(4), tr05_NoSufficientFunds(5),
	tr06_CardNotValid(6), tr07_TransactionInterruptedByUser(7),
	tr08_TimeoutExceeded(8), Unknown(999);

	private final int code;
	private int rawCode;

        /**
         * rawCode starts equal to code, so getRawCode equals getCode for every constant except
         * Unknown after fromCode has stored an unmatched value.
         */
        TransactionResult(int rawCode) {
            this.code = rawCode;
            this.rawCode = rawCode;
        }
        
        static TransactionResult fromCode(int code) {
            for (TransactionResult c : TransactionResult.values()) {
		if (code == c.code) {
                    return c;
		}
            }
            // Writes to the single shared Unknown constant, so the stored value is the latest
            // unmatched code from any caller.
            TransactionResult.Unknown.rawCode = code;
            return Unknown;
        }
        
	/**
	 * Opis wyniku operacji.
	 * @return nazwa wyniku
	 */
	String getDescription () {
		switch ( this ) {
			case tr00_Accepted: return "Akceptacja";
			case tr01_Refused: return "Odrzucono";
			case tr02_NoConection: return "Brak połączenia";
			case tr03_WrongPin: return "Nieprawidłowy PIN";
			case tr04_CardNotSupported: return "Nieobsługiwany typ karty";
			case tr05_NoSufficientFunds: return "Brak środków";
			case tr06_CardNotValid: return "Karta nieważna";
			case tr07_TransactionInterruptedByUser: return "Transakcja przerwana przez użytkownika";
			case tr08_TimeoutExceeded: return "Upłynął czas oczekiwania";
                        // Example: fromCode(12) returns Unknown, and the description ends with
                        // "0c".
                        case Unknown: return String.format ( "Nieznany kasie kod wyniku operacji: %02x", rawCode );
			default: return "?";
		}
	}

        int getCode() {
            return code;
        }

        int getRawCode() {
            return rawCode;
        }
	
}
