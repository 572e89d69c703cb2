package unnamed;

/**
 * The list of the registers (and their settings) that the exchange works on; its members come with the exchange part.
 */
public class RegisterList {
}
