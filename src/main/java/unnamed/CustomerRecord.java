package unnamed;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import pl.com.galnolix.businfo.CompanyData;

/**
 * A customer as the customer editor keeps it: names and tax numbers, the VAT status that the
 * register last gave and the day it was checked, and the bank accounts.
 */
public class CustomerRecord {

    private String name = "";
    private String nip = "";
    private String regon = "";
    private String address = "";
    private TaxStatus vatStatus = TaxStatus.NieZarejestrowany;
    private String vatVerificationDate = "";
    private final BankAccountList bankAccounts = new BankAccountList();
    private final PlateList plates = new PlateList();
    /** The persons authorised to take goods for the customer (its drivers). */
    private final List<String> drivers = new ArrayList<String>();
    /** The customer's fleet cards. */
    private final CardList cards = new CardList(CardList.CARDS);
    private final CustomerCardSettings cardSettings = new CustomerCardSettings();
    /** Set once the customer is changed in an editor and not saved yet. */
    private boolean editing;

    /** Takes the name, tax numbers and address of the company register's entry. */
    public void fill(CompanyData data) {
        name = data.getName();
        nip = data.getNip();
        regon = data.getRegon();
        address = data.getAddress();
    }

    /** Takes the customer's data as the editor's fields hold them, with the VAT status checked on the day. */
    public void set(String nip, String name, String regon, String address, TaxStatus vatStatus, String vatVerificationDate) {
        this.nip = nip;
        this.name = name;
        this.regon = regon;
        this.address = address;
        this.vatStatus = vatStatus;
        this.vatVerificationDate = vatVerificationDate;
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

    public String getAddress() {
        return address;
    }

    public TaxStatus getVatStatus() {
        return vatStatus;
    }

    public String getVatVerificationDate() {
        return vatVerificationDate;
    }

    public BankAccountList getBankAccounts() {
        return bankAccounts;
    }

    public PlateList getPlates() {
        return plates;
    }

    public int getDriverCount() {
        return drivers.size();
    }

    public String getDriver(int index) throws DataAccessException {
        if (index < 0 || index >= drivers.size())
            throw new DataAccessException(Messages5.getResourceBundle().getString("TVECustomer.Kierowca") + ": " + index);
        return drivers.get(index);
    }

    public void addDriver(String driver) {
        drivers.add(driver);
    }

    public void setDriver(int index, String driver) throws DataAccessException {
        getDriver(index);
        drivers.set(index, driver);
    }

    public void removeDriver(int index) throws DataAccessException {
        getDriver(index);
        drivers.remove(index);
    }

    public CardList getCards() {
        return cards;
    }

    public CustomerCardSettings getCardSettings() {
        return cardSettings;
    }

    /** The customer is being changed in an editor: it has to be saved again. */
    public void startEditing() {
        editing = true;
    }

    public boolean isEditing() {
        return editing;
    }

    /** The currencies of the program's database that an account may be kept in. */
    public CurrencyList getCurrencies() throws SQLException {
        List<String> codes = new ArrayList<String>();
        try (PreparedStatement st = AppContext.getConnection().prepareStatement("SELECT Code FROM Currency ORDER BY Code");
             ResultSet rs = st.executeQuery()) {
            while (rs.next()) {
                codes.add(rs.getString(1));
            }
        }
        return new CurrencyList(codes);
    }
}
