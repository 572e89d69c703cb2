/*
 * Maps numeric terminal status codes to constants and Polish descriptions. fromCode searches the
 * constants linearly, and the Unknown constant records the last unmatched code so its description
 * can show it.
 */
package unnamed;

/**
 * Status urządzenia
 */
enum TerminalStatus {
	ts00_Idle(0), ts01_WaitCard(1), ts02_WaitPIN(2),
	ts03_WaitEMVApp(3), ts04_WaitHost(4), ts05_WaitSign(5),
	ts06_WaitTrEnd(6), ts07_WaitNoCard(7), ts08_WaitBusy(8),
	ts09_InProgress(9), ts0A_WaitCopy(10), ts0B_WaitAuthCode(11),
	ts0C_WaitAction(12), ts0D_BatchCompleted(13),
	ts0E_DCCCurrency(14), ts0F_CashBackAmount(15),
	ts10_CheckCardCompleted(16),
	ts80_AppInErrorState(0x80), ts81_ReconciliationNeeded(0x81),
	Unknown(0xffff);

	private final int code;
	/**
	 * Only Unknown's value is ever changed, by fromCode. Because enum constants are shared, it
	 * holds the latest unmatched code from any caller, and it starts at 0.
	 */
	private int rawCode;

        TerminalStatus(int code) {
            this.code = code;
            this.rawCode = 0;
        }
        
        /**
         * Examples: fromCode(0x81) returns ts81_ReconciliationNeeded, while fromCode(0x20) returns
         * Unknown with rawCode set to 0x20. fromCode(0xffff) matches Unknown directly and leaves
         * rawCode unchanged.
         */
        static TerminalStatus fromCode(int code) {
            for (TerminalStatus s : TerminalStatus.values()) {
		if (code == s.code) {
                    return s;
                }
            }
            TerminalStatus.Unknown.rawCode = code;
            return Unknown;
        }
        
	/**
	 * Opis statusu terminala.
	 * @return nazwa statusu
	 */
	String getDescription() {
		switch ( this ) {
			case ts00_Idle: return "Gotowy na nową transakcję";
			case ts01_WaitCard: return "Oczekiwanie na odczyt karty";
			case ts02_WaitPIN: return "Oczekiwanie na PIN";
			case ts03_WaitEMVApp: return "Oczekiwanie na wybór aplikacji";		
			case ts04_WaitHost: return "Trwa komunikacja z centrum";
			case ts05_WaitSign: return "Oczekiwanie na podpis";
			case ts06_WaitTrEnd: return "Oczekiwanie na zakończenie transakcji";
			case ts07_WaitNoCard: return "Oczekiwanie na wyjęcie karty";
			case ts08_WaitBusy: return "Terminal zajęty inna operacją";
			case ts09_InProgress: return "Transakcja jest przetwarzana";
			case ts0A_WaitCopy: return "Oczekiwanie na wydruk kopii";
			case ts0B_WaitAuthCode: return "Oczekiwanie na wprowadzenie kodu autoryzacji";
			case ts0C_WaitAction: return "Oczekiwanie na użytkownika";
			case ts0D_BatchCompleted: return "Terminal czeka na wykonanie zamknięcia dnia";
			case ts0E_DCCCurrency: return "Oczekiwanie na wybór waluty";
			case ts0F_CashBackAmount: return "Oczekiwanie na wprowadzenie kwoty wypłaty";
			case ts10_CheckCardCompleted: return "Zakończono sprawdzanie karty. Oczekiwanie na wyjęcie karty";
			case ts80_AppInErrorState: return "Terminal w stanie błędu. Na przykład gdy nienadzorowany, nieprodukcyjny terminal nie jest w stanie wykonać transakcji";
			case ts81_ReconciliationNeeded: return "Transakcja jest niemożliwa do wykonania, dopóki nie zostanie wykonana operacja uzgodnienia";
                        // Prints the stored raw code, e.g. 0x20 appears as "20".
                        case Unknown: return String.format ( "Nieznany kasie status terminala. Kod tego statusu: %02x", rawCode );
			// Reachable only if a constant lacks its own case above.
			default: return "?";
        }
    }
	
}
