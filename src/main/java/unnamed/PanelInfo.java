package unnamed;

/**
 * A panel of the sale window, as a visibility condition is asked about it: its name.
 */
public class PanelInfo {

    private final String name;

    public PanelInfo(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
