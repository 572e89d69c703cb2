package unnamed;

/**
 * A loyalty module of the program, asked whether it serves the receipt's customer.
 */
public interface LoyaltyModule {

    boolean acceptsCustomer(Object customer);
}
