package unnamed;

import pl.com.galnolix.pos72db.CounterKind;

/**
 * Names one document counter of the PC-Market numbering: its kind and number.
 */
final class PrinterQueries {

    final CounterKind kind;
    final int number;

    private PrinterQueries(CounterKind kind, int number) {
        this.kind = kind;
        this.number = number;
    }

    static PrinterQueries byNumber(CounterKind kind, int number) {
        return new PrinterQueries(kind, number);
    }
}
