package unnamed;

/**
 * Additional data of a line or product that an extension keeps with it.
 */
public interface ExtensionData {
}
