package unnamed;

/**
 * A button of the sale panel.
 */
public interface ButtonSpec {

    SaleBtn getType();

    String getName();
}
