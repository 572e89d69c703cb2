package unnamed;

/**
 * A document line refused a change, such as a quantity it cannot take.
 */
public class ItemException extends Exception {
}
