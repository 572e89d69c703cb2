package pl.com.galnolix.pcpos7.application.main;

/**
 * An operator as the cashier shift panels list him, with his shift.
 */
public class Operator {

    private final String name;
    private final ShiftDetails details;

    public Operator(String name, ShiftDetails details) {
        this.name = name;
        this.details = details;
    }

    public String getName() {
        return name;
    }

    public ShiftDetails getDetails() {
        return details;
    }
}
