/*
 * Pairs an ItemKey with a display title; both are set once in the constructor, may be null, and
 * are only read afterwards.
 */
package unnamed;

public class TitledHandle {
    private ItemKey handle = null;
    private String title = null;

    public TitledHandle(final ItemKey handle, final String title) {
        this.handle = handle;
        this.title = title;
    }

    public ItemKey getHandle() {
        return this.handle;
    }

    public String getTitle() {
        return this.title;
    }
}
