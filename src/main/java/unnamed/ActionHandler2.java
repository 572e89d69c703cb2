package unnamed;

import java.awt.event.ActionEvent;

/**
 * Runs the command of a pressed panel button. One operation under two names: each handler
 * overrides the one it declares, and the other hands on to it.
 */
public interface ActionHandler2 {

    void handleAction(String command, String[] params, ActionEvent event);

    default void handleButton(String command, String[] params, ActionEvent event) {
        handleAction(command, params, event);
    }

    default void onAction(String command, String[] params, ActionEvent event) {
        handleAction(command, params, event);
    }

    default void handleCommand(String command, String[] params, ActionEvent event) {
        handleAction(command, params, event);
    }

    default void performAction(String command, String[] params, ActionEvent event) {
        handleAction(command, params, event);
    }

}
