package unnamed;

/**
 * A promotion that a receipt line takes part in, named by its set.
 */
public class Promotion2 {

    private final String setName;

    public Promotion2(String setName) {
        this.setName = setName;
    }

    /** The name of the promotion's set. */
    public String getSetName() {
        return setName;
    }
}
