package unnamed;

/**
 * A text that a loyalty service gives the receipt: printed on the printout or not, shown to the
 * cashier or not, and printed bold.
 */
class PrintLine implements PrintItem {

    final boolean printed;
    final boolean visible;
    final boolean bold;
    final String text;

    PrintLine(boolean printed, boolean visible, boolean bold, String text) {
        this.printed = printed;
        this.visible = visible;
        this.bold = bold;
        this.text = text;
    }

    @Override
    public boolean isVisible() {
        return visible;
    }

    /** The text's lines. */
    @Override
    public String[] getLines() {
        return text.split("\n");
    }
}
