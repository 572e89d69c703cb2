package unnamed;

/**
 * User of the program who is logged in or is being authorised: a row of the operators of the
 * database, with his role.
 */
public class Operator {

    private final ItemKey id;
    private final String name;
    private final Role role;

    public Operator(ItemKey id, String name, Role role) {
        this.id = id;
        this.name = name;
        this.role = role;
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
