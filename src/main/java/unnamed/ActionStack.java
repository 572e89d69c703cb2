package unnamed;

import java.awt.KeyboardFocusManager;
import java.util.ArrayDeque;
import java.util.Deque;

/** The key maps of the panels open, the last one pushed on top: its keys work until it is popped. */
public class ActionStack {

    private final Deque<ButtonAction> maps = new ArrayDeque<>();

    public void pushActions(ButtonAction map) {
        KeyboardFocusManager.getCurrentKeyboardFocusManager().addKeyEventDispatcher(map);
        maps.push(map);
    }

    public void popActions() {
        if (!maps.isEmpty()) {
            KeyboardFocusManager.getCurrentKeyboardFocusManager().removeKeyEventDispatcher(maps.pop());
        }
    }
}
