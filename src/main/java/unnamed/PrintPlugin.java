package unnamed;

/**
 * A print plug-in of the receipt's document events; its members come with the printing part.
 */
public class PrintPlugin {
}
