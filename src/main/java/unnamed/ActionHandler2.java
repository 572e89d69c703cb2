package unnamed;

import java.awt.event.ActionEvent;

/**
 * Runs the command of a pressed panel button. One operation under two names: each handler
 * overrides the one it declares, and the other hands on to it.
 */
public interface ActionHandler2 {

    default void handleAction(String command, String[] params, ActionEvent event) {
        handleButton(command, params, event);
    }

    default void handleButton(String command, String[] params, ActionEvent event) {
        onAction(command, params, event);
    }

    /** Same as handleAction, as the currency buttons name it. */
    default void onAction(String command, String[] params, ActionEvent event) {
        handleCommand(command, params, event);
    }

    /** Same as handleAction, as the filter buttons name it. */
    default void handleCommand(String command, String[] params, ActionEvent event) {
        performAction(command, params, event);
    }

    /** Same as handleAction, as the CRM actions' handler names it. */
    default void performAction(String command, String[] params, ActionEvent event) {
        handleAction(command, params, event);
    }
}
