package unnamed;

/**
 * The ProfitCard service's part in printing a receipt: its session, the receipt and the card that
 * the points are reckoned for.
 */
class ProfitCardPrintSession implements FiscalPrintSession {

    final ProfitCardContext owner;
    final Configuration receipt;
    final CardInfo card;

    ProfitCardPrintSession(ProfitCardContext owner, Configuration receipt, CardInfo card) {
        this.owner = owner;
        this.receipt = receipt;
        this.card = card;
    }
}
