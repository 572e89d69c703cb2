package unnamed;

/**
 * A cashier of the program's database (table Operator): his key, his code (the operator's number),
 * his login and name, and the password that his login is checked against.
 */
public class Cashier {

    private final ItemKey key;
    private final String login;
    private final String name;
    private final String password;

    public Cashier(ItemKey key, String login, String name, String password) {
        this.key = key;
        this.login = login;
        this.name = name;
        this.password = password;
    }

    public ItemKey getKey() {
        return key;
    }

    /** The cashier's code: his operator number. */
    public String getCode() {
        return Integer.toString(key.getId());
    }

    public String getLogin() {
        return login;
    }

    public String getName() {
        return name;
    }

    /** Whether the password is the cashier's. */
    public boolean checkPassword(String pass) {
        return password.equals(pass);
    }
}
