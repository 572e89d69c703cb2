package unnamed;

/**
 * Which functions of the program the licence grants.
 */
public interface FeatureFlags {

    boolean isEnabled(FeatureFlag flag);
}
