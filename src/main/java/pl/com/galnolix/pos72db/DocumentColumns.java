package pl.com.galnolix.pos72db;

/**
 * The layout whose columns a document opened from the customer orders' list shows.
 */
public class DocumentColumns {

    public static final String DEFAULT = ViewSettingKeys.CUSTOMER_ORDER_LIST;
}
