package unnamed;

/**
 * A document list panel's list as it is printed: the header lines (titles and values) above the
 * table, the columns as wide as on the screen.
 */
class PrintTask {

    final DocumentListPanel panel;
    final int[] columnWidths;
    final String[] values;
    final String[] titles;

    PrintTask(DocumentListPanel panel, int[] columnWidths, String[] values, String[] titles) {
        this.panel = panel;
        this.columnWidths = columnWidths;
        this.values = values;
        this.titles = titles;
    }
}
