package unnamed;

/**
 * How the documents of the Premium registers are written to PC-Market: summed into one register
 * (the current one) or one to one, each with or without the receipts (and with the customer).
 * The one-to-one modes, codes above 2, use the extended format.
 */
public enum PremiumReceiptMode {
    Premium_No_Write_Receipt(0),
    Premium_Write_Receipt(1),
    Premium_Write_Receipt_WithCustomer(2),
    Premium_OneToOne_No_Write_Receipt(3),
    Premium_OneToOne_Write_Receipt(4),
    Premium_OneToOne_Write_Receipt_WithCustomer(5);

    private final int code;

    PremiumReceiptMode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /**
     * The summing modes write all documents to the current register only.
     */
    public boolean isCurrentPosOnly() {
        return code <= 2;
    }
}
