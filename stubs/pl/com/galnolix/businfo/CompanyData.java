package pl.com.galnolix.businfo;

/**
 * Stand-in for the maker's business information library: a company's register data.
 */
public class CompanyData extends BusinessInfoResponse {
    private final String name;
    private final String nip;
    private final String regon;
    private final String address;

    CompanyData(String name, String nip, String regon, String address) {
        super(null);
        this.name = name;
        this.nip = nip;
        this.regon = regon;
        this.address = address;
    }

    public String getName() {
        return name;
    }

    public String getNip() {
        return nip;
    }

    public String getRegon() {
        return regon;
    }

    /** The address of the main place of business, one line. */
    public String getAddress() {
        return address;
    }
}
