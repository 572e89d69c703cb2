package unnamed;

/**
 * An extra charge added to a receipt line, such as a deposit or a service fee.
 */
public class Charge {
}
