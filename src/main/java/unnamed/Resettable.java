package unnamed;

/**
 * A list whose rows can be read anew and whose keys are given back when it closes.
 */
public interface Resettable {

    void reset();

    void saveState();
}
