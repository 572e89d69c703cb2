package unnamed;

/**
 * The operator from outside the shop (a courier, a carrier) that the receipt's lines are sold
 * through, where the program asks for one.
 */
public class ExternalOperator {

    private String code = "";

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code == null ? "" : code;
    }

    /** No operator is given yet. */
    public boolean isMissing() {
        return code.length() == 0;
    }
}
