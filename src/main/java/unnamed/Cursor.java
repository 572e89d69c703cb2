package unnamed;

/**
 * A cursor over the rows of a list that can be moved to a row: the key, text, name and label of
 * each column of the current row, and a listener told of its moves.
 */
interface Cursor {

    ItemKey getKey(int col) throws CursorException;

    void close();

    Row current() throws CursorException;

    int size();

    boolean hasNext();

    Row fetch(int key, boolean accept) throws CursorException;

    String getText(int col) throws CursorException;

    boolean isOpen();

    void seek(int newRow) throws CursorException;

    void setListener(CursorListener listener);

    String getName(int col);

    String getLabel(int col);
}
