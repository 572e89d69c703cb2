package unnamed;

/** An item of a kitchen order as the kitchen printer prints it, with its modifiers. */
interface KitchenItem {

    /** The name. */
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
