package unnamed;

/**
 * The contractors that the VAT invoice's lists offer, under its name (same as ContractorFilter).
 */
final class CustomerFilters {

    static ContractorFilter recipients() {
        return ContractorFilter.recipients();
    }

    static ContractorFilter payers() {
        return ContractorFilter.payers();
    }

    private CustomerFilters() {
    }
}
