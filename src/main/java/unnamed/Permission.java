package unnamed;

/**
 * A function whose use another operator may authorise by typing his code.
 */
public class Permission extends ApplicationButton {

    public Permission(String id) {
        super(id);
    }
}
