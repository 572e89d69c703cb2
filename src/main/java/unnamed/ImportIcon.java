/*
 * Gathers the icon constants as static fields, each built once when the class is loaded; the
 * private constructor stops anyone making an instance.
 */
package unnamed;

/**
 * Images of the stock document types and of the import actions.
 */
public class ImportIcon {

    /**
     * ICON and icon are separate objects built from the same name, as are INVENTORY and inventory.
     */
    public static final IconSource DELIVERY = new IconSource("delivery");
    public static final IconSource ICON = new IconSource("icon");
    public static final IconSource IMPORT = new IconSource("import");
    public static final IconSource INVENTORY = new IconSource("inventory");
    public static final IconSource icon = new IconSource("icon");
    public static final IconSource internalIssue = new IconSource("internalIssue");
    public static final IconSource internalTransfer = new IconSource("internalTransfer");
    public static final IconSource inventory = new IconSource("inventory");
    public static final IconSource issue = new IconSource("issue");
    public static final IconSource receipt = new IconSource("receipt");
    public static final IconSource returns = new IconSource("returns");
    public static final IconSource waste = new IconSource("waste");

    private ImportIcon() {
    }
}
