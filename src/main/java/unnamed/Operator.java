package unnamed;

/**
 * User of the program who is logged in or is being authorised.
 */
public class Operator {
}
