package unnamed;

/**
 * One column of a saved table layout: the key of the value it shows and its header caption.
 */
public class LayoutColumn extends ColumnInfo {

    private final String name;
    private String caption;
    private int width;

    public LayoutColumn(String name, String caption) {
        super(null, -1);
        this.name = name;
        this.caption = caption;
    }

    public String getName() {
        return name;
    }

    public String getCaption() {
        return caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    /** The width the user gave the column; 0 until one is given. */
    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
