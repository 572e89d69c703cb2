package unnamed;

/**
 * Transport order (customer's delivery data) of a receipt or invoice.
 */
public class TransportOrder {
}
