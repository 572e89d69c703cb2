package unnamed;

/** Printout lines of a label and its value. */
interface Labels {

    /** The label on the left and the value on the right of a line of the given width. */
    String formatLabelLine(String label, String value, int width);
}
