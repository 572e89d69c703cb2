package unnamed;

/**
 * Steps through the rows that a search of one column of an editor's table found, forwards and
 * backwards, starting before the first match.
 */
class SearchNavigator {

    final DeliveryVisualEditor owner;
    /** The searched column and how its values were matched. */
    final int column;
    final int matchMode;
    private int[] matches = new int[0];
    private int position = -1;

    SearchNavigator(DeliveryVisualEditor owner, int column, int matchMode) {
        this.owner = owner;
        this.column = column;
        this.matchMode = matchMode;
    }

    /** The found rows, in the table's order; the navigator starts again before the first. */
    void setMatches(int[] rows) {
        matches = rows;
        position = -1;
    }

    int getMatchCount() {
        return matches.length;
    }

    boolean hasNext() {
        return position + 1 < matches.length;
    }

    boolean hasPrevious() {
        return position > 0;
    }

    /** The next found row, or -1 past the last. */
    int next() {
        if (!hasNext()) {
            return -1;
        }
        return matches[++position];
    }

    /** The previous found row, or -1 before the first. */
    int previous() {
        if (!hasPrevious()) {
            return -1;
        }
        return matches[--position];
    }
}
