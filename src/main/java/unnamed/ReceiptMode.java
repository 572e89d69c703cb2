package unnamed;

/**
 * Declaration order fixes ordinal(), which ReceiptModeSwitchMap uses to index its table.
 */
public enum ReceiptMode {
    BRAK,
    PELNA,
    BEZ_PARAGONOW,
    Freeze,
    // How the documents of the Premium registers are written to PC-Market: summed into one
    // register (the current one) or one to one, each with or without the receipts (and with the
    // customer). Their codes count from 0 in this order; the one-to-one modes, codes above 2, use
    // the extended format.
    Premium_No_Write_Receipt,
    Premium_Write_Receipt,
    Premium_Write_Receipt_WithCustomer,
    Premium_OneToOne_No_Write_Receipt,
    Premium_OneToOne_Write_Receipt,
    Premium_OneToOne_Write_Receipt_WithCustomer;

    public int getCode() {
        return ordinal() - Premium_No_Write_Receipt.ordinal();
    }

    public boolean isCurrentPosOnly() {
        return getCode() <= 2;
    }
}
