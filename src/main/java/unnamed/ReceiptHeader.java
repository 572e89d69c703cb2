package unnamed;

/**
 * What opens a fiscal receipt on the printer: the name of the service it is printed for.
 */
public interface ReceiptHeader {

    String getName();
}
