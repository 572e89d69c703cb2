package unnamed;

/**
 * What a receipt item tells the cashier events about itself besides its code, name and values.
 */
public interface ItemEventInfo {
}
