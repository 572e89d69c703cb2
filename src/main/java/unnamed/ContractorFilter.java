package unnamed;

/**
 * Which contractors a VAT invoice's chooser offers: every contractor may receive an invoice, a
 * payer only when it is marked as one.
 */
public enum ContractorFilter {
    RECIPIENTS,
    PAYERS;

    public static ContractorFilter recipients() {
        return RECIPIENTS;
    }

    public static ContractorFilter payers() {
        return PAYERS;
    }
}
