package pl.com.galnolix.keyboard;

import java.awt.Component;
import java.awt.event.KeyEvent;

/**
 * Stand-in for the maker's keyboard library: what a key bound in {@link KeyBindings} runs.
 */
public interface KeyHandler {

    /**
     * Gets each event of the bound key (pressed, typed, released; the id is the event's id) and
     * tells whether it was handled.
     */
    boolean handleKey(Component component, int id, KeyEvent event);

    default boolean handle(Component component, int id, KeyEvent event) {
        return handleKey(component, id, event);
    }

    default boolean onKey(Component component, int id, KeyEvent event) {
        return handleKey(component, id, event);
    }

}
