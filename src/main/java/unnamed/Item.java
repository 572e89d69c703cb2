package unnamed;

/**
 * A document of a list that the back office returns, such as a receipt to activate.
 */
public class Item {
}
