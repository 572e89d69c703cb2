/*
 * Checked exception that holds a numeric error code from the terminal and builds its message from
 * that code alone. The superclass gets no message, so getMessage is the only source of text. Known
 * codes map to fixed descriptions, and any other code gets a generic text.
 */
package unnamed;

/**
 * Błąd wykonania operacji spowodowany zwróceniem przez urządzenie błędu.
 */
class TerminalErrorException extends Exception {
    
    private final int errorCode;
    
    TerminalErrorException( int errorCode ) {
        this.errorCode = errorCode;
    }
    
    public int getErrorCode(){
        return errorCode;
    }
    
    /**
     * Example: code 0x40 yields the "trwa inna transakcja" description with the code printed as
     * 40, and code 0x20 falls to the default text.
     */
    @Override
    public String getMessage() {
        switch ( errorCode ) {
            // Code 0 returns a plain success text without the formatError prefix.
            case 0x00:
                return "Operacja wykonana poprawnie";
            case 0x01:
                return formatError ( errorCode, "błąd ogólny" );
            case 0x02:
                return formatError ( errorCode, "nieznany kod funkcji" );
            case 0x03:
                return formatError ( errorCode, "nieprawidłowe argumenty funkcji" );
            case 0x04:
                return formatError ( errorCode, "naruszenie bezpieczeństwa" );
            case 0x05:
                return formatError ( errorCode, "spróbuj ponownie..." );
            case 0x06:
                return formatError ( errorCode, "nieprawidłowy numer kasy" );
            case 0x07:
                return formatError ( errorCode, "nieprawidłowa kolejność wywołań funkcji, operacja niemożliwa w aktualnym stanie terminala" );
            case 0x08:
                return formatError ( errorCode, "dane, o które prosi kasa nie są dostępne" );
            case 0x09:
                return formatError ( errorCode, "brak pamięci na wykonanie tej operacji" );
            case 0x0A:
                return formatError ( errorCode, "nie udał się wybór aplikacji terminala" );
            case 0x0B:
                return formatError ( errorCode, "niski poziom baterii, transakcja odrzucona" );
            case 0x40:
                return formatError ( errorCode, "trwa inna transakcja, nieprawidłowa kolejność zleceń do terminala" );
            default:
                return formatError ( errorCode, "taki kod błędu nie jest jeszcze znany programowi kasowemu, musiał się pojawić niedawno" );
        }
    }
    
    /**
     * %02x prints lowercase hex with at least two digits, e.g. 0x0A becomes "0a".
     */
    private String formatError ( int code, String description ) {
        return String.format (
                "Terminal przysłał błąd o kodzie %02x: \"%s\"",
                code, description );
    }
}
