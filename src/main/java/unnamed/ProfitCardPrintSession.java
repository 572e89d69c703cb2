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

    /** The card's handler reckons nothing on the till (its value is zero, its inputs and outputs none): neither does its print. */
    @Override
    public FiscalPrintResult getResult() {
        return new FiscalPrintResult() {
            public Amount getPoints() {
                return Amounts.ZERO;
            }

            public Amount getCollectedBonus() {
                return Amounts.ZERO;
            }

            public Amount getDeductedBonus() {
                return Amounts.ZERO;
            }

            public PrintItem[] getExtraItems() {
                return new PrintItem[0];
            }
        };
    }

    /** The session holds nothing open. */
    @Override
    public void close() {
    }
}
