package unnamed;

/**
 * A button of the safe tab.
 */
public interface SafeButtonEntry {

    SafeBtn getType();

    String getName();
}
