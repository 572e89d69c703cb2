package unnamed;

/**
 * A function of the application that a cashier may be allowed to use, known by its id in the
 * privileges configuration.
 */
public class ApplicationButton {

    private final String id;

    public ApplicationButton(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
