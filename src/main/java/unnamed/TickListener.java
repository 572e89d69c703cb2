/*
 * Receives each tick as a date and time split into six integer fields.
 */
package unnamed;

public interface TickListener {

    void onTick(int day, int month, int year, int hour, int min, int sec);

}
