package unnamed;

/** A kitchen order as the kitchen printer prints it: its heading, flags, items and comment. */
interface KitchenTicket {

    /** An item of the order, with its modifiers. */
    interface Item {
        String a();

        /** The price, or null. */
        Amount b();

        int c();

        boolean d();

        boolean l();

        boolean m();

        boolean o();

        /** The modifiers. */
        String[] r();

        /** The item's id. */
        String s();

        String u();

        /** The line number, 999 for none. */
        int v();

        String w();
    }

    /** The document. */
    String a();

    Item b(int index);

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
    Item[] p();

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
