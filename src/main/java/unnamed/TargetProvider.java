/*
 * Lets callers query the chosen print target mode and whether the provider is ready.
 */
package unnamed;

public interface TargetProvider {
    public PrintTarget getMode();
    public boolean isReady();
}
