/*
 * Registers and removes tick listeners and starts the source of ticks.
 */
package unnamed;

public interface TimerSource {

    void addTickListener(TickListener listener);

    void removeTickListener(TickListener listener);

    void start();
}
