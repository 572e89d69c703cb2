package unnamed;

/** An item of a kitchen order as the kitchen printer prints it, with its modifiers. */
interface KitchenItem {

    /** The name. */
    String getName();

    /** The price, or null. */
    Amount getPrice();

    int c();

    boolean isCancelled();

    boolean isRemoved();

    boolean m();

    boolean isChanged();

    /** The modifiers. */
    String[] getModifiers();

    /** The item's id. */
    String getId();

    String u();

    /** The line number, 999 for none. */
    int getLineNumber();

    String getComment();
}
