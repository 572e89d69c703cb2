package pl.com.galnolix.businfo;

import java.util.List;

import unnamed.TaxStatus;

/**
 * Stand-in for the maker's business information library: the VAT payer register's answer about a
 * NIP (its status and bank accounts) or about one of its accounts.
 */
public class VatCheckResult extends BusinessInfoResponse {
    private final TaxStatus taxStatus;
    private final List<String> accountNumbers;
    private final String accountStatus;
    private final String summary;

    VatCheckResult(String errorMessage, TaxStatus taxStatus, List<String> accountNumbers, String accountStatus,
            String summary) {
        super(errorMessage);
        this.taxStatus = taxStatus;
        this.accountNumbers = accountNumbers;
        this.accountStatus = accountStatus;
        this.summary = summary;
    }

    public TaxStatus getTaxStatus() {
        return taxStatus;
    }

    public TaxStatus getVatStatus() {
        return getTaxStatus();
    }

    /** The accounts the register lists for the NIP. */
    public List<String> getAccountNumbers() {
        return accountNumbers;
    }

    public List<String> getBankAccounts() {
        return getAccountNumbers();
    }

    public boolean isError() {
        return hasError();
    }

    /** For an account check: "TAK" when the account is the NIP's, "NIE" when not. */
    public String getAccountStatus() {
        return accountStatus;
    }

    /** The register's entry in one line: name, NIP and VAT status. */
    public String getSummary() {
        return summary;
    }
}
