package unnamed;

/** A kitchen order as the kitchen printer prints it: its heading, flags, items and comment. */
interface KitchenTicket {

    /** The document. */
    String a();

    KitchenItem b(int index);

    /** The register, -1 for all orders. */
    int c();

    CalendarDate f();

    int h();

    /** Whether the connection broke. */
    boolean j();

    /** Whether the order is cancelled. */
    boolean k();

    /** Whether it changed. */
    boolean o();

    /** The items taken off. */
    KitchenItem[] p();

    /** The order number. */
    String q();

    /** The table. */
    String r();

    String s();

    /** The comment. */
    String t();

    /** Puts the items in printing order. */
    void w();

    /** Whether the comment changed. */
    boolean x();

    /** Whether the table changed. */
    boolean A();

    /** The driver, or customerpickup. */
    String B();
}
