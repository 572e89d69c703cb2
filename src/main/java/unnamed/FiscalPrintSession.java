package unnamed;

/** What a loyalty card handler does when the receipt is printed: its message for the printout. */
interface FiscalPrintSession {
}
