package unnamed;

/**
 * Whether the program rounds counted quantities, as its configuration says.
 */
public class RoundingSettings {

    private final boolean enabled;

    public RoundingSettings(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
