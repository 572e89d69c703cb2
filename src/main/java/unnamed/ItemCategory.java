package unnamed;

/**
 * The loyalty category that a receipt line's product falls in, as the stock manager computes it
 * for the line: from the value that the line sells at, on one level or on several.
 */
public class ItemCategory {

    private final Amount value;
    private final boolean multilevel;

    public ItemCategory(Amount value, boolean multilevel) {
        this.value = value;
        this.multilevel = multilevel;
    }

    public Amount getValue() {
        return value;
    }

    public boolean isMultilevel() {
        return multilevel;
    }
}
