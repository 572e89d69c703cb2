package unnamed;

/**
 * The database whose connection an ExchangeTablePanel edits, by the configuration section that
 * holds it: Exchange the PC-Market database of the data exchange ([ExchangeEngine]).
 */
enum TableKind {
    Exchange("ExchangeEngine");

    final String section;

    TableKind(String section) {
        this.section = section;
    }
}
