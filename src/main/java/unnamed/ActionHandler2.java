package unnamed;

import java.awt.event.ActionEvent;

/**
 * Runs the command of a pressed panel button.
 */
public interface ActionHandler2 {

    void handleAction(String command, String[] params, ActionEvent event);
}
