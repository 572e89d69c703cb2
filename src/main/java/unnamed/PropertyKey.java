package unnamed;

/**
 * Keys of the system properties: the online loyalty service's address and the shop's number there,
 * and when the Loyalty Point settings last changed.
 */
public enum PropertyKey {
    PC_LOYALTY_ADDRESS,
    PC_LOYALTY_SHOP_NUMBER,
    LOYALTY_POINT_MODIFIED
}
