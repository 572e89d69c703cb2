package unnamed;

/**
 * One of a customer's bank accounts: its number, bank, description and currency, whether the VAT
 * payer register lists it (1 listed, 0 not, -1 not checked) and whether payments go to it by
 * default (1).
 */
public class BankAccount {

    private final String number;
    private String bank = "";
    private String description = "";
    private String currency = "PLN";
    private int vatListStatus = -1;
    private int defaultAccount = 0;

    public BankAccount(String number) {
        this.number = number;
    }

    public String getNumber() {
        return number;
    }

    public String getBank() {
        return bank;
    }

    public String getDescription() {
        return description;
    }

    public String getCurrency() {
        return currency;
    }

    public void setBank(String bank) {
        this.bank = bank;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public int getVatListStatus() {
        return vatListStatus;
    }

    public void setVatListStatus(int vatListStatus) {
        this.vatListStatus = vatListStatus;
    }

    public int getDefault() {
        return defaultAccount;
    }

    public void setDefault(int defaultAccount) {
        this.defaultAccount = defaultAccount;
    }
}
