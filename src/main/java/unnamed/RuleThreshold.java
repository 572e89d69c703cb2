package unnamed;

/**
 * A threshold of a multipack rule: its level (1 or 2) and the number of units that the level
 * takes.
 */
public class RuleThreshold {

    private final int level;
    private final int threshold;

    public RuleThreshold(int level, int threshold) {
        this.level = level;
        this.threshold = threshold;
    }

    public int getLevel() {
        return level;
    }

    public int getThreshold() {
        return threshold;
    }
}
