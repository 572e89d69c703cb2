package unnamed;

/** A kitchen order as the kitchen printer prints it: its heading, flags, items and comment. */
interface KitchenTicket {

    /** The document. */
    String getDocument();

    KitchenItem getItem(int index);

    /** The register, -1 for all orders. */
    int getRegisterNumber();

    CalendarDate getTime();

    int getItemCount();

    /** Whether the connection broke. */
    boolean isConnectionBroken();

    /** Whether the order is cancelled. */
    boolean isCancelled();

    /** Whether it changed. */
    boolean isChanged();

    /** The items taken off. */
    KitchenItem[] getRemovedItems();

    /** The order number. */
    String getOrderNumber();

    /** The table. */
    String getTable();

    String s();

    /** The comment. */
    String getComment();

    /** Puts the items in printing order. */
    void sortItems();

    /** Whether the comment changed. */
    boolean isCommentChanged();

    /** Whether the table changed. */
    boolean isTableChanged();

    /** The driver, or customerpickup. */
    String getDriver();
}
