package unnamed;

/**
 * A function of the back office that an operator may be allowed to use, known by its id in the
 * privileges configuration.
 */
public class AuthorityItem extends ApplicationButton {

    public AuthorityItem(String id) {
        super(id);
    }
}
