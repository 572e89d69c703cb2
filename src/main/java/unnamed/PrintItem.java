package unnamed;

/**
 * Lines that a loyalty service or a print plug-in adds to a receipt's printout and shows the
 * cashier; a hidden one is printed only.
 */
interface PrintItem {

    boolean isVisible();

    String[] getLines();
}
