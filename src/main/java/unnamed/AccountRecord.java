package unnamed;

/**
 * One of the shop's bank accounts that an invoice can name: its key, name and number.
 */
public class AccountRecord {

    private final Integer id;
    private final String name;
    private final String number;

    public AccountRecord(Integer id, String name, String number) {
        this.id = id;
        this.name = name;
        this.number = number;
    }

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getNumber() {
        return number;
    }
}
