/*
 * Prints the current time once, in the same pattern that PosEngine uses for heartbeat timestamps.
 */
package pl.com.galnolix.posvimana;

import unnamed.CalendarDates;

public class TPosVimanaTest {

    public static void main(String[] args) {
        System.out.println(CalendarDates.now().format("yyyy.MM.dd'T'HH:mm:ss.SSS"));
    }

}
