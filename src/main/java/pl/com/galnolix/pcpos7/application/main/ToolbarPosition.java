package pl.com.galnolix.pcpos7.application.main;

/**
 * Where a tool bar button places its icon and text: the pixels of space beside them and above them.
 */
public class ToolbarPosition {

    private final int left;
    private final int top;

    public ToolbarPosition(int left, int top) {
        this.left = left;
        this.top = top;
    }

    public int getLeft() {
        return left;
    }

    public int getTop() {
        return top;
    }
}
