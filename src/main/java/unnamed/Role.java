package unnamed;

/**
 * Role of an operator, known by its code in the database and the privileges configuration; the
 * rights of the roles rise from cashier to service.
 */
public class Role {

    private final String code;
    private final String name;

    public Role(String code, String name) {
        this.code = code;
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    @Override
    public String toString() {
        return name;
    }
}
