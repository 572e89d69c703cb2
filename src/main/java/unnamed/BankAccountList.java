package unnamed;

import java.util.ArrayList;

/**
 * A customer's bank accounts in the order of the editor's table; the texts of a row for the table
 * throw DataAccessException for a row that is not there.
 */
@SuppressWarnings("serial")
public class BankAccountList extends ArrayList<BankAccount> {

    /** Sets the default flag of the account; a new default takes the flag from the others. */
    public void setDefault(int index, int value) {
        if (value == 1) {
            for (BankAccount account : this) {
                account.setDefault(0);
            }
        }
        get(index).setDefault(value);
    }

    private BankAccount row(int row) throws DataAccessException {
        if (row < 0 || row >= size()) {
            throw new DataAccessException("Brak konta bankowego " + row);
        }
        return get(row);
    }

    public String getNumber(int row) throws DataAccessException {
        return row(row).getNumber();
    }

    public String getBank(int row) throws DataAccessException {
        return row(row).getBank();
    }

    public String getDescription(int row) throws DataAccessException {
        return row(row).getDescription();
    }

    /** Whether the VAT payer register lists the account; empty while it was not checked. */
    public String getVatListText(int row) throws DataAccessException {
        int status = row(row).getVatListStatus();
        return status == 1 ? "Tak" : status == 0 ? "Nie" : "";
    }

    public String getDefaultText(int row) throws DataAccessException {
        return row(row).getDefault() == 1 ? "Tak" : "";
    }

    public String getCurrency(int row) throws DataAccessException {
        return row(row).getCurrency();
    }
}
