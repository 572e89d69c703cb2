package unnamed;

/**
 * What a payment handler asks of the window that started its session.
 */
public interface UserInterface {

    /** The amount that the operator types, with the given decimals; zero when he gives none. */
    Amount requestAmount(String title, int decimalPlaces, boolean autoSuggest);

    boolean confirm(String title, String message);
}
