package unnamed;

/** A column of a record list as its settings keep it: the model's name, the caption and the width. */
public class ColumnEntry {

    private final String name;
    private String title;
    private int width;

    public ColumnEntry(String name, String title, int width) {
        this.name = name;
        this.title = title;
        this.width = width;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
