package unnamed;

/**
 * User of the program who is logged in or is being authorised: a row of the operators of the
 * database, with his role.
 */
public class Operator {

    private final ItemKey id;
    private final String login;
    private final String name;
    private final Role role;

    /** An operator read without his login, which his name then stands for. */
    public Operator(ItemKey id, String name, Role role) {
        this(id, name, name, role);
    }

    public Operator(ItemKey id, String login, String name, Role role) {
        this.id = id;
        this.login = login;
        this.name = name;
        this.role = role;
    }

    /** What the operator logs in with (column Login). */
    public String getLogin() {
        return login;
    }

    public ItemKey getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /** The first word of the name. */
    public String getFirstName() {
        int space = name.indexOf(' ');
        return space < 0 ? name : name.substring(0, space);
    }

    /** The name after its first word, empty for a name of one word. */
    public String getLastName() {
        int space = name.indexOf(' ');
        return space < 0 ? "" : name.substring(space + 1);
    }

    public Role getRole() {
        return role;
    }
}
