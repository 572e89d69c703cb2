package unnamed;

import java.awt.Component;

import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.KeyEvent;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JPanel;

import pl.com.galnolix.keyboard.KeyBindings;
import pl.com.galnolix.keyboard.VirtualKey;

/**
 * A keyboard on the screen: a button a key of its layout, whose press hands the key map shown
 * with it the key's events, as the key of the keyboard would.
 */
class VirtualKeyboard extends JPanel {
    private VirtualKey[] keyLayout = new VirtualKey[0];
    private final Map<Integer, JButton> buttons = new HashMap<Integer, JButton>();

    VirtualKeyboard() {
        super(new GridLayout(0, 6, 2, 2));
    }

    /** Shows a button a key of the layout, in the font given; their presses go to the key map. */
    void showKeyboard(VirtualKey[] layout, KeyBindings keys, Font style) {
        removeAll();
        buttons.clear();
        keyLayout = layout;
        for (VirtualKey key : layout) {
            JButton button = new JButton(key.getLabel());
            button.setFont(style);
            button.setFocusable(false);
            button.addActionListener(e -> {
                long when = System.currentTimeMillis();
                keys.dispatchKeyEvent(new KeyEvent(this, KeyEvent.KEY_PRESSED, when, 0, key.getKeyCode(), KeyEvent.CHAR_UNDEFINED));
                keys.dispatchKeyEvent(new KeyEvent(this, KeyEvent.KEY_RELEASED, when, 0, key.getKeyCode(), KeyEvent.CHAR_UNDEFINED));
            });
            buttons.put(key.getKeyCode(), button);
            add(button);
        }
        revalidate();
        repaint();
    }

    /** The keyboard serves the component that has the focus; with none (null) its keys are off. */
    void attachTo(Component component) {
        for (JButton button : buttons.values()) {
            button.setEnabled(component != null);
        }
    }

    VirtualKey[] getKeyLayout() {
        return keyLayout;
    }

    /** Presses the button of the key, as a click would; a key that the layout lacks presses none. */
    void press(VirtualKey key, KeyEvent event) {
        JButton button = buttons.get(key.getKeyCode());
        if (button != null) {
            button.doClick();
        }
    }
}
