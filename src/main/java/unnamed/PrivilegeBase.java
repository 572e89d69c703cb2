package unnamed;

/**
 * Base of the check of the operator's rights: makes the roles and the functions whose use it
 * checks.
 */
public abstract class PrivilegeBase {

    public static Role createRole(String code, String name) {
        return new Role(code, name);
    }

    public static ApplicationButton createPermission(String id) {
        return new ApplicationButton(id);
    }

    public abstract void initialize() throws Exception;

    /**
     * True when the function may be used: by the logged-in operator, or by another operator
     * whose login the source asks for.
     */
    public abstract boolean checkAccess(ApplicationButton button, String data, OperatorSource operatorSource);

    /** The operator whose rights stand for the logged-in one's; null for none. */
    public abstract void setCurrentUser(Operator currentUser);
}
