package unnamed;

/**
 * The names under which the program shows its records to the operator.
 */
public final class DisplayNames {

    private DisplayNames() {
    }

    /** A record of the number and name, as "name (number)". */
    public static String of(int number, String name) {
        return name + " (" + number + ")";
    }
}
