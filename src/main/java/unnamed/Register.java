package unnamed;

/**
 * A register (table Pos) that the data exchange serves: its id, which is the number shown to the
 * user, and its name.
 */
public class Register {

    private final int number;
    private final String name;

    public Register(int number, String name) {
        this.number = number;
        this.name = name;
    }

    public int getNumber() {
        return number;
    }

    public String getName() {
        return name;
    }
}
